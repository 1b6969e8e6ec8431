/*
 * Checks how ad settings travel from the server reply into ConfigStore and Global.config, and how
 * they drive the banners. The tests cover the splash's first fetch, a reply that reports failure,
 * a refetch that waits for the stored interval, the main menu's rotation among the three networks,
 * and the sticker screen's fallback from a failed AdMob banner. Each test sets its state through
 * Global.configStore or Global.config and then reads what the screens or the store hold
 * afterwards.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import utils.AdSettings;

public class AdSettingsTest extends TestSupport {

    /** Settings with the given networks and their banners enabled. */
    private static JSONObject networks(String... names) throws Exception {
        // networks("admob") gives interval 10 with "admob_enabled" and "admob_banner_enabled" set
        // true, and a network not named is simply absent, so it counts as off.
        JSONObject settings = new JSONObject().put("interval_minutes", 10);
        for (String name : names) {
            settings.put(name + "_enabled", true).put(name + "_banner_enabled", true);
        }
        return settings;
    }

    /**
     * The multiplication is done in long, so large minute counts cannot overflow; for example,
     * minutesAgo(15) is 900 000 ms before now, in the same text form as the stored check times.
     */
    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    @Test
    public void splashFetchStoresSettingsPlacementsAndApps() throws Exception {
        Server server = new Server();
        // The local server answers the settings request with a full reply that holds the
        // placements and two apps.
        server.reply(settingsPath(), adSettings(server.url));
        grantTheSplashsPermissions();

        Robolectric.setupActivity(LoadingSplashActivity.class);
        // The fetch runs off the test thread, so the test waits until settings appear in the store
        // before reading them.
        await(() -> Global.configStore.loadSettings() != null);

        AdSettings stored = Global.configStore.loadSettings();
        assertEquals(10, stored.getIntervalMinutes());
        // The fetch stores Global.currentTime as the check time, which is what the interval test
        // later compares against.
        assertEquals(Global.currentTime, stored.getLastCheckTime());
        assertEquals("admob-1", Global.configStore.getPlacement("AdMobBannerMainMenuActivity").getId());
        assertEquals("fb-1", Global.configStore.getPlacement("FacebookBannerMainMenuActivity").getId());
        assertEquals(2, Global.configStore.getApps().size());
        // Index 1 holding "com.example.two" shows that the apps come back in the order the reply
        // listed them.
        assertEquals("com.example.two", Global.configStore.getApps().get(1).getPackageName());
    }

    @Test
    public void aReplyWithSuccessZeroStoresNothing() {
        // A reply with success 0 is rejected even though it carries a result, so the store stays
        // empty.
        new ConfigResponseListener().onResponse("{\"success\":0,\"result\":{\"interval_minutes\":10}}");
        assertNull(Global.configStore.loadSettings());
    }

    @Test
    public void settingsAreFetchedAgainOnlyOnceTheIntervalHasPassed() throws Exception {
        Server server = new Server();
        String path = settingsPath();
        server.reply(path, "{\"success\":1,\"result\":{\"interval_minutes\":10,\"placement_list\":[]},\"app_list\":[]}");

        String insideInterval = minutesAgo(5);
        Global.configStore.saveSettings(networks(), insideInterval);
        Global.fetchAdsIfDue(app().getPackageName());
        // Five minutes is inside the 10-minute interval, so no fetch happens and Global.config
        // keeps the stored check time.
        assertEquals(insideInterval, Global.config.getLastCheckTime());

        Global.configStore.saveSettings(networks(), minutesAgo(15));
        Global.fetchAdsIfDue(app().getPackageName());
        // Fifteen minutes is past the interval, so a fetch runs and the test waits for the new
        // check time to be stored.
        await(() -> Global.currentTime.equals(Global.configStore.loadSettings().getLastCheckTime()));
        // A single hit across both calls proves that the first call made no request.
        assertEquals(1, server.hits(path));
    }

    @Test
    public void mainMenuShowsTheFirstEnabledNetworkThenRotates() throws Exception {
        // AdMob is off here, so the menu skips it and shows Facebook, the first enabled network.
        Global.configStore.saveSettings(networks("facebook", "startapp"), minutesAgo(1));
        Global.configStore.addPlacement(new JSONObject().put("placement_name", "AdMobBannerMainMenuActivity").put("placement_id", "a"));
        Global.configStore.addPlacement(new JSONObject().put("placement_name", "FacebookBannerMainMenuActivity").put("placement_id", "f"));
        StartProcessOnDataActivity data = Robolectric.setupActivity(StartProcessOnDataActivity.class);
        // The menu is built from the intent that the data screen starts, as it would be in the
        // app.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, awaitNextStarted(data))
                .setup().get();
        LinearLayout ads = menu.findViewById(R.id.llAds);
        assertEquals(com.facebook.ads.AdView.class, ads.getChildAt(0).getClass());
        // After Facebook the turn passes to network 3, StartApp, because network 1 is off.
        assertEquals(3, Global.getHelper().currentAdNetwork);

        // network now, networks enabled, banner shown, network next
        Object[][] rules = {
                {1, networks("admob", "facebook", "startapp"), AdView.class, 2},
                {1, networks("admob", "startapp"), AdView.class, 3},
                {1, networks("admob"), AdView.class, 1},
                {2, networks("facebook", "startapp", "admob"), com.facebook.ads.AdView.class, 3},
                {2, networks("facebook", "admob"), com.facebook.ads.AdView.class, 1},
                {3, networks("startapp", "admob", "facebook"), Banner.class, 1},
                {3, networks("startapp", "facebook"), Banner.class, 2},
        };
        // Networks are numbered 1 AdMob, 2 Facebook, 3 StartApp, and the next turn goes to the
        // next enabled one in that cycle. For example, rule {1, admob+startapp} shows AdMob, skips
        // the disabled Facebook, and leaves 3.
        for (Object[] rule : rules) {
            Global.getHelper().currentAdNetwork = (int) rule[0];
            Global.config = new AdSettings((JSONObject) rule[1], "");
            menu.loadBanner(ads);
            assertEquals(rule[2], ads.getChildAt(0).getClass());
            assertEquals(rule[3], Global.getHelper().currentAdNetwork);
        }
    }

    @Test
    public void aFailedStickerScreenBannerGivesWayToFacebookOnce() throws Exception {
        Global.config = new AdSettings(networks("admob", "facebook"), "");
        Global.configStore.addPlacement(new JSONObject().put("placement_name", "AdMobBannerEmojiActivity").put("placement_id", "a"));
        EmojiActivity stickers = Robolectric.setupActivity(EmojiActivity.class);
        LinearLayout ads = stickers.findViewById(R.id.llAds);
        // Only an AdMob placement exists for the sticker screen, so its AdMob banner is what
        // shows.
        assertEquals(AdView.class, ads.getChildAt(0).getClass());
        // No placement is stored for the share screen, so it shows no banner.
        ShareDPfromPagerActivity share = Robolectric.setupActivity(ShareDPfromPagerActivity.class);
        assertEquals(0, ((LinearLayout) share.findViewById(R.id.llAds)).getChildCount());

        // A failed AdMob load puts a Facebook banner in its place.
        new EmojiAdmobListener(stickers, ads).onAdFailedToLoad(0);
        com.facebook.ads.AdView facebook = (com.facebook.ads.AdView) ads.getChildAt(0);
        new EmojiFacebookAdListener(stickers, ads).onError(facebook, new com.facebook.ads.AdError());
        // A later Facebook error leaves that same view in place, so the fallback does not bounce
        // back to AdMob.
        assertSame(facebook, ads.getChildAt(0));
    }
}
