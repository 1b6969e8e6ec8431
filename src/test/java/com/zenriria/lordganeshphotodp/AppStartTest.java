/*
 * Runs the start flow screen by screen against a local server, passing each screen's started
 * intent on to the next screen. It also checks how the splash handles denied permissions, asking
 * again only while the system still allows a rationale for the camera.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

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
        // The server gives the splash a settings reply, so the fetch succeeds before the splash
        // moves on.
        server.reply(settingsPath(), adSettings(server.url));
        grantTheSplashsPermissions();

        LoadingSplashActivity splash = Robolectric.setupActivity(LoadingSplashActivity.class);
        Intent toStartScreen = awaitNextStarted(splash);
        assertEquals(StartWithPolicyActivity.class.getName(), toStartScreen.getComponent().getClassName());
        // Before moving on, the splash has written frame j20 into its frames folder.
        assertTrue(new File(splash.framesDirPath, "j20.webp").isFile());

        StartWithPolicyActivity startScreen = Robolectric.buildActivity(StartWithPolicyActivity.class, toStartScreen)
                .setup().get();
        screenshot(startScreen, "start-screen");
        startScreen.findViewById(R.id.txt_start).performClick();
        // Clicking start launches the data screen, and that captured intent is what builds it
        // next.
        Intent toData = shadowOf(startScreen).getNextStartedActivity();

        StartProcessOnDataActivity data = Robolectric.buildActivity(StartProcessOnDataActivity.class, toData)
                .setup().get();
        // The data screen moves on to the main menu by itself, with no user input.
        Intent toMenu = awaitNextStarted(data);
        assertEquals(MainMenuActivity.class.getName(), toMenu.getComponent().getClassName());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, toMenu).setup().get();
        screenshot(menu, "main-menu");
    }

    @Test
    public void aDenialAsksAgainUntilTheUserChoosesNotToBeAsked() {
        LoadingSplashActivity splash = Robolectric.setupActivity(LoadingSplashActivity.class);
        // Four results are used, one for each permission the splash asks for, and all of them are
        // denied.
        int[] denied = new int[4];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (boolean canAskAgain : new boolean[] {true, false}) {
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // The camera's rationale flag decides whether the splash asks again: true on the first
            // round, false on the second.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, canAskAgain);
            splash.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
            // A new request object appears only if the splash asked again, so the inequality is
            // true exactly when it did.
            assertEquals(canAskAgain, asked != shadowOf(splash).getLastRequestedPermission());
        }
        // The splash goes on to the start screen and closes.
        await(splash::isFinishing);
    }
}
