package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start, as a user meets it: the splash (permissions granted), the start screen, start,
 * the main menu. Also the README's start command: it writes a PNG of each screen under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends TestSupport {

    @Test
    public void startReachesTheMainMenu() throws Exception {
        Server server = new Server();
        server.reply(settingsPath(), adSettings(server.url));
        grantTheSplashsPermissions();

        LoadingSplashActivity splash = Robolectric.setupActivity(LoadingSplashActivity.class);
        Intent toStartScreen = awaitNextStarted(splash);
        assertEquals(StartWithPolicyActivity.class.getName(), toStartScreen.getComponent().getClassName());
        assertTrue(new File(splash.stickerDirPath, "j20.webp").isFile());

        StartWithPolicyActivity startScreen = Robolectric.buildActivity(StartWithPolicyActivity.class, toStartScreen)
                .setup().get();
        screenshot(startScreen, "start-screen");
        startScreen.findViewById(R.id.txt_start).performClick();
        Intent toData = shadowOf(startScreen).getNextStartedActivity();

        StartProcessOnDataActivity data = Robolectric.buildActivity(StartProcessOnDataActivity.class, toData)
                .setup().get();
        Intent toMenu = awaitNextStarted(data);
        assertEquals(MainMenuActivity.class.getName(), toMenu.getComponent().getClassName());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, toMenu).setup().get();
        screenshot(menu, "main-menu");
    }
}
