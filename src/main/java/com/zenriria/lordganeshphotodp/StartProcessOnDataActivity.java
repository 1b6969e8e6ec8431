/*
 * Splash step that loads remote settings off the main thread and then opens the main menu.
 * onCreate shows the processing layout and starts ProcessDataTask. Its background half reloads
 * Global.config from Global.configStore and applies it, but only when the network is available.
 * onPostExecute then runs on the main thread and always calls openMainMenu, because background
 * exceptions are caught. The main menu opens whether or not the settings loaded.
 */
package com.zenriria.lordganeshphotodp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import utils.AdHelper;

public class StartProcessOnDataActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Created in onCreate before the task starts, because doInBackground reads it for the network
     * check.
     */
    AdHelper dataChecker = null;

    private class ProcessDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                openMainMenu();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... none) {
            try {
                // With no network, nothing is loaded and any Global.config set earlier stays as it
                // was.
                if (dataChecker.isNetworkAvailable()) {
                    if (Global.configStore != null) {
                        Global.config = Global.configStore.loadSettings();
                    }
                    // This is checked apart from the load, so a config already in Global is
                    // applied even when configStore is null.
                    if (Global.config != null) {
                        Global.getHelper().applyConfig(Global.config);
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return null;
        }
    }

    private void openMainMenu() {
        // Global.isTablet is set here from a resource before MainMenuActivity starts, so it is
        // ready when that screen runs.
        Global.isTablet = getResources().getBoolean(R.bool.isTablet);
        Intent i = new Intent(this, MainMenuActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // finish removes this splash from the back stack, so pressing back in the menu does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            dataChecker = new AdHelper(this);
            setContentView(R.layout.activity_data_proccessing);
            // The task must start after dataChecker is assigned. An exception in the lines above
            // skips it, and the menu is then never opened.
            ProcessDataTask task = new ProcessDataTask();
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
