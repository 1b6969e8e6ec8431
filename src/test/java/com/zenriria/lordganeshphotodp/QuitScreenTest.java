/*
 * Checks the quit screen: its grid of promoted apps from ConfigStore and what it does on cancel,
 * back and OK. A result with code "11" from the quit screen is what makes the start screen close
 * as well.
 */
package com.zenriria.lordganeshphotodp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class QuitScreenTest extends TestSupport {

    @Test
    public void showsTheStoredAppsAndOpensTheTappedOnesStorePage() throws Exception {
        Server server = new Server();
        Global.configStore.addApp(new JSONObject().put("package_name", "com.example.one").put("icon_url", server.url + "one.png"), 0);
        // The order numbers 0 and 1 set the grid order, so position 1 is "com.example.two".
        Global.configStore.addApp(new JSONObject().put("package_name", "com.example.two").put("icon_url", server.url + "two.png"), 1);

        QuitAppActivity quit = Robolectric.setupActivity(QuitAppActivity.class);
        GridView apps = quit.findViewById(R.id.gridview_apps);
        assertEquals(View.VISIBLE, quit.findViewById(R.id.llAppList).getVisibility());
        assertEquals(2, apps.getAdapter().getCount());

        apps.performItemClick(null, 1, 1);
        Intent storePage = shadowOf(quit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        // The store page is opened by a view intent whose data ends with the tapped app's package
        // as the id.
        assertTrue(storePage.getDataString().endsWith("?id=com.example.two"));
    }

    @Test
    public void secondBackOrOkClosesBothScreensAndCancelOnlyTheQuitScreen() {
        StartWithPolicyActivity start = Robolectric.setupActivity(StartWithPolicyActivity.class);
        start.onBackPressed();
        // Back on the start screen opens the quit screen for a result.
        Intent toQuit = shadowOf(start).getNextStartedActivityForResult().intent;

        QuitAppActivity quit = Robolectric.buildActivity(QuitAppActivity.class, toQuit).setup().get();
        quit.findViewById(R.id.txtCancel).performClick();
        assertTrue(quit.isFinishing());
        shadowOf(start).receiveResult(toQuit, shadowOf(quit).getResultCode(), shadowOf(quit).getResultIntent());
        // Cancel closes only the quit screen, and the start screen stays open.
        assertFalse(start.isFinishing());

        quit = Robolectric.buildActivity(QuitAppActivity.class, toQuit).setup().get();
        quit.onBackPressed();
        // The first back only shows the exit toast and keeps the quit screen open.
        assertEquals(quit.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(quit.isFinishing());
        quit.onBackPressed();
        assertTrue(quit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quit).getResultCode());
        // The second back closes the quit screen with OK and code "11".
        assertEquals("11", shadowOf(quit).getResultIntent().getStringExtra("code"));

        QuitAppActivity confirmed = Robolectric.buildActivity(QuitAppActivity.class, toQuit).setup().get();
        confirmed.findViewById(R.id.txtOk).performClick();
        assertEquals("11", shadowOf(confirmed).getResultIntent().getStringExtra("code"));
        shadowOf(start).receiveResult(toQuit, Activity.RESULT_OK, shadowOf(confirmed).getResultIntent());
        // Delivering the OK result with code "11" closes the start screen too.
        assertTrue(start.isFinishing());
    }
}
