/*
 * Gates startup on four runtime permissions, then runs one background pass before moving on. When
 * all are already granted, onCreate fills the two storage paths and starts LoadTask. Otherwise the
 * result callback fills them and starts LoadTask once everything is granted or Android will no
 * longer prompt. LoadTask fetches ad settings only when online and copies frame images to external
 * storage. Back on the main thread it records the tablet flag and hands over to
 * StartWithPolicyActivity. The paths must be set before LoadTask starts, because copyFrameAssets
 * reads them.
 */
package com.zenriria.lordganeshphotodp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.AdHelper;

/**
 * Splash screen: obtains permissions, fetches ad settings when due, copies frame assets, then
 * opens the policy screen.
 */
public class LoadingSplashActivity extends AppCompatActivity {

    /**
     * Built as the external storage root + the folder_path string + the package name, joined with
     * no separator added here.
     */
    public String framesDirPath;
    public String appDirPath;
    /**
     * Created in onCreate, before any LoadTask can read it.
     */
    AdHelper connectivity = null;

    private class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override protected Void doInBackground(Void... voids) {
            try {
                // Offline, the settings fetch is skipped but the asset copy still runs.
                if(connectivity.isNetworkAvailable()) {
                    Global.fetchAdsIfDue(getPackageName());
                }
                copyFrameAssets();
            }catch (Exception ex) {
                // Errors are only printed, so onPostExecute still runs and the splash moves on.
                ex.printStackTrace();
            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // This sleep runs on the UI thread and holds the splash for one more second before
                // it leaves.
                Thread.sleep(1000);
                // Stored statically for later screens.
                Global.isTablet = getResources().getBoolean(R.bool.isTablet);
                Intent intent = new Intent(LoadingSplashActivity.this, StartWithPolicyActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void copyFrameAssets() {
        AssetManager assetManager = getAssets();

        try {

            // framesDirPath must already be set by onCreate or the permission result before
            // LoadTask runs.
            File framesFolder = new File(framesDirPath);
            if (!framesFolder.isDirectory()) {
                framesFolder.mkdirs();
            }

            String[] files;
            // The number of files in the sticker folder becomes Global.stickerCount, replacing its
            // default of 10.
            files = assetManager.list(getResources().getString(R.string.stiker_path));
            Global.stickerCount = files.length;

            // Copies 21 fixed names, j0.webp through j20.webp, from the assets.
            for (int i = 0; i <= 20; i++){
                String filename = "j" + i + ".webp";
                File outFile = new File(framesFolder, filename);
                // Files already on disk are left as they are, so later launches copy only what is
                // missing.
                if (!outFile.exists()) {
                    // Both streams are closed whether or not the copy succeeds.
                    try (InputStream in = assetManager.open(filename);
                         FileOutputStream out = new FileOutputStream(outFile)) {
                        copyStream(in, out);
                        out.flush();
                    }
                }
            }

            File appFolder = new File(appDirPath);
            if (!appFolder.isDirectory()) {
                appFolder.mkdirs();
            }

        } catch (IOException e) {
            // An IOException from any asset ends the whole try, leaving later frames uncopied and
            // appFolder not created.
            e.printStackTrace();
        }
    }

    private void copyStream(InputStream in, OutputStream out) {
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream; an error is
            // printed and swallowed, so the caller returns normally.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);

            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestPermissions() {
        // Request code 1 is the value onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET
                },
                1);
    }

    public boolean hasPermissions() {
        int stateCamera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int stateRE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int stateWE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int stateIN = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);

        // True only when all four are granted; one missing permission sends onCreate down the
        // request path.
        return stateCamera == PackageManager.PERMISSION_GRANTED &&
                stateRE == PackageManager.PERMISSION_GRANTED &&
                stateWE == PackageManager.PERMISSION_GRANTED &&
                stateIN == PackageManager.PERMISSION_GRANTED;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectivity = new AdHelper(this);


        try {
            if(hasPermissions()) {
                appDirPath = Environment.getExternalStorageDirectory().toString() + "/" +
                        getResources().getString(R.string.app_name);
                framesDirPath = Environment.getExternalStorageDirectory().toString() +
                        getResources().getString(R.string.folder_path) + getPackageName() ;

                new LoadTask().execute();
            }else{
                requestPermissions();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty result, as when the request is interrupted, does nothing and leaves the
            // splash open.
            if (grantResults.length > 0) {
                // The indices follow the order of the array passed in requestPermissions: camera,
                // read, write, internet.
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean writeStorageAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                boolean internetAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;

                // The paths are set before either branch, so every LoadTask started below finds
                // them.
                appDirPath = Environment.getExternalStorageDirectory().toString() + "/" +
                        getResources().getString(R.string.app_name);
                framesDirPath = Environment.getExternalStorageDirectory().toString() +
                        getResources().getString(R.string.folder_path) + getPackageName() ;

                if (cameraAccepted && readStorageAccepted && writeStorageAccepted && internetAccepted) {
                    new LoadTask().execute();
                }else {
                    // A denial asks again while Android can still show the request; once the user
                    // has chosen not to be asked again, the splash goes on without it.
                    boolean canAskAgain = false;
                    for (String permission : permissions) {
                        canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    }
                    if (canAskAgain) {
                        requestPermissions();
                    } else {
                        new LoadTask().execute();
                    }
                }
            }
        }
    }
}
