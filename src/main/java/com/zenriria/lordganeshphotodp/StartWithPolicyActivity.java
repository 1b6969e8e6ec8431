/*
 * Start screen that shows the privacy policy and GDPR consent, and offers an optional download of
 * picture frames. onCreate requests consent status, builds the storage paths and the Volley queue,
 * then wires the views. fetchFrames posts a FramesRequest. Its response listener fills `frames`
 * and starts DownloadFramesTask, which writes each missing frame into framesFolderPath, counts it
 * in newFrameCount and reports through progressDialog and a wake lock. Consent choices update
 * ConsentInformation and Global.nonPersonalizedAds. Back opens QuitAppActivity, and its result can
 * close this screen.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import utils.AdHelper;

public class StartWithPolicyActivity extends Activity {

    /**
     * Log tag for the consent-form debug messages in showConsentForm.
     */
    public static String TAG = "GDPR";
    /**
     * Stays null until loadConsentForm builds it; showConsentForm checks for that.
     */
    private ConsentForm consentForm;

    /**
     * Acquired in DownloadFramesTask.onPreExecute and released in its onPostExecute, so the CPU
     * stays awake during the download.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so the count is shared by every instance. doInBackground resets it to zero at the
     * start of each run, and onPostExecute reads it for the result message.
     */
    public static int newFrameCount = 0;
    /**
     * Must be created before DownloadFramesTask runs. onPreExecute shows it, and onProgressUpdate
     * calls it without any catch.
     */
    ProgressDialog progressDialog;

    /**
     * Created in onCreate from the application context; fetchFrames adds its request here.
     */
    RequestQueue requestQueue;
    AdHelper helper = null;
    /**
     * External storage root, then the folder_path string, then the package name, joined with no
     * separator added. For example, "/sdcard" + "/Frames/" + "com.zenriria.lordganeshphotodp"
     * gives "/sdcard/Frames/com.zenriria.lordganeshphotodp", so folder_path must supply the
     * slashes.
     */
    public String framesFolderPath;
    /**
     * Points to a folder named after the app_name string directly under external storage.
     */
    public File appFolder;
    /**
     * Filled by FramesResponseListener and read by DownloadFramesTask. Entries are only ever
     * appended.
     */
    ArrayList<FrameItem> frames = new ArrayList<FrameItem>();

    /**
     * Records PERSONALIZED with the consent SDK and mirrors the choice in
     * Global.nonPersonalizedAds.
     */
    final void acceptPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        Global.nonPersonalizedAds = false;
    }

    /**
     * Shows the privacy text from the licesense_one HTML resource in a dialog;
     * PolicyDismissListener handles the confirm button.
     */
    final void showPrivacyPolicy() {
        View v = LayoutInflater.from(this).inflate(R.layout.privacy, null);
        TextView txt = (TextView) v.findViewById(R.id.txtHTML);
        txt.setText(Html.fromHtml(getResources().getString(R.string.licesense_one)));
        // Without LinkMovementMethod the links would render but not respond to taps.
        txt.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Privacy Policy");
        builder.setView(v);


        builder.setPositiveButton(android.R.string.yes, new PolicyDismissListener(this));
        builder.create().show();
    }

    /**
     * Request code 5 is the QuitAppActivity started from onBackPressed. A result carrying code
     * "11" closes this screen. Null data or a missing extra throws, is swallowed, and the screen
     * stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            try {
                String code = data.getStringExtra("code");
                if (code.equals("11")) {
                    this.finish();
                }
            } catch (Exception exp) {

            }
        }
    }

    /**
     * super is not called, so back never closes the screen directly; QuitAppActivity decides.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, QuitAppActivity.class);
        startActivityForResult(i, 5);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            // The consent update is asynchronous; its result arrives in ConsentUpdateListener, not
            // here.
            requestConsentInfo();
            helper = new AdHelper(this);

            framesFolderPath = Environment.getExternalStorageDirectory().toString() + this.getResources().getString(R.string.folder_path) + this.getPackageName();
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            appFolder = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name));
            // The layout must be set before setupViews, because setupViews looks up its views with
            // findViewById.
            setContentView(R.layout.activity_start_policy);
            setupViews();

        } catch (Exception e) {
            e.printStackTrace();
            // The views are wired even after a failure above. The fetch button still works, but
            // requestQueue may be null, which fetchFrames catches.
            setupViews();
        }
    }

    private void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The publisher id comes from resources as a one-element array.
        String[] publisherIds = {getResources().getString(R.string.a_PublisherID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));
    }


    private void setupViews() {
        findViewById(R.id.txt_start).setOnClickListener(new StartClickListener(this));
        findViewById(R.id.btn_get_frames).setOnClickListener(new FrameCheckClickListener(this));

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        anim.setRepeatCount(Animation.INFINITE);
        // The bounce repeats forever to draw attention to the get-frames button until it is
        // hidden.
        findViewById(R.id.btn_get_frames).startAnimation(anim);
        findViewById(R.id.imgPrivacyPolicy).setOnClickListener(new PolicyButtonListener(this));
        // The GDPR button appears only when the SDK reports the user as in the EEA or of unknown
        // location; otherwise it is removed from layout.
        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.VISIBLE);
            findViewById(R.id.imgGDPRPolicy).setOnClickListener(new ConsentFormClickListener(this));
        } else {
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a form that offers both personalized and non-personalized choices and starts loading
     * it. load only fetches the form, and it appears when showConsentForm runs.
     * ConsentFormCallback receives the form's events.
     */
    final void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }

    /**
     * Safe to call before loadConsentForm: with no form it only logs.
     */
    final void showConsentForm() {
        if (consentForm == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (consentForm != null) {
            Log.d(TAG, "Showing consent form");
            consentForm.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }

    /**
     * Records NON_PERSONALIZED with the consent SDK and sets the global flag that mirrors it.
     */
    final void acceptNonPersonalizedAds() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Global.nonPersonalizedAds = true;
    }

    /**
     * Queues a POST to Global.serverUrl. The reply arrives asynchronously in
     * FramesResponseListener, and failures go to FramesErrorListener. A null requestQueue throws
     * here and is only logged.
     */
    public void fetchFrames() {
        try {
            FramesRequest frameRequest = new FramesRequest(this, Request.Method.POST, Global.serverUrl, new FramesResponseListener(this), new FramesErrorListener(this));
            requestQueue.add(frameRequest);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * An inner, non-static class, so it reads and writes the activity's frames, paths, wakeLock
     * and progressDialog directly.
     */
    class DownloadFramesTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Canonical paths resolve ".." and symbolic links. The added separator stops a sibling
         * such as "/a/frames2" from passing as inside "/a/frames". For example, a frame named
         * "../x.png" resolves outside the folder, returns false, and is skipped.
         */
        private boolean isInsideFolder(File folder, File target) throws IOException {
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps only the CPU running, which is enough for a network
                // download with the screen off.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                wakeLock.acquire();
                progressDialog.show();

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);

            // Both bounds are exclusive. With values 50, 80 and 90, 50 shows the first message, 80
            // keeps the previous one, and 90 shows the second.
            if (values[0] > 40 && values[0] < 80) {
                progressDialog.setMessage("Please wait...getting frames information..");
            }

            if (values[0] > 80) {
                progressDialog.setMessage("Please wait...checking available frames..");
            }
            progressDialog.setProgress(values[0]);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // If onPreExecute failed before acquiring the lock, wakeLock is null here. The
                // catch then skips the dismiss and the toasts.
                wakeLock.release();
                progressDialog.dismiss();

                if (newFrameCount > 0) {
                    String msg = newFrameCount + " New Frames Downloaded.";
                    Toast.makeText(StartWithPolicyActivity.this, msg, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(StartWithPolicyActivity.this, "New frames not found , Stay tuned with us to get new frames in future", Toast.LENGTH_SHORT).show();
                    // When nothing new was downloaded, the get-frames button is hidden for the
                    // rest of this screen's life.
                    findViewById(R.id.btn_get_frames).setVisibility(View.INVISIBLE);

                }

            } catch (Exception exp) {
                exp.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... param) {
            OutputStream output = null;
            InputStream input = null;
            // The frame being downloaded, until all of it is written.
            File unfinished = null;
            try {
                // frames is set when the field is declared, so this check only fails if it is
                // later set to null.
                if (frames != null) {


                    File framesFolder = new File(framesFolderPath);
                    if (!framesFolder.isDirectory()) {
                        // The result of mkdirs is not checked. If the folder still does not exist,
                        // createNewFile throws and the catch ends the run.
                        framesFolder.mkdirs();
                    }

                    // Reset here so the count covers only this run.
                    newFrameCount = 0;
                    // tot is only used inside the loop, so an empty list never reaches the
                    // division by zero.
                    int tot = frames.size();
                    //Iterate through all the frames , get frame path and check if it is available , if not then download them

                    for (int i = 0; i < frames.size(); i++) {

                        String frameName = frames.get(i).getFrameName();
                        File frameFile = new File(framesFolder, frameName);

                        // Existing files are never fetched again, whatever their content. Names
                        // that resolve outside the folder are skipped.
                        if (isInsideFolder(framesFolder, frameFile) && !frameFile.exists()) {
                            // The empty file is created before the download starts; a failed
                            // download removes it again, so the next run tries it again.
                            frameFile.createNewFile();
                            unfinished = frameFile;

                            String encryptedFramePath = frames.get(i).getFramePath();
                            // The stored path is encrypted. Global.decryptor yields bytes, which
                            // are turned into text with the platform default charset.
                            String framePath = new String(Global.decryptor.decrypt(encryptedFramePath));

                            // The download URL is Global.baseUrl + Global.folderName + the
                            // decrypted path with whitespace trimmed.
                            URL url = new URL(Global.baseUrl + Global.folderName + framePath.trim());
                            URLConnection connection = url.openConnection();
                            connection.connect();
                            // The returned length is not kept; the bytes are read through
                            // url.openStream below.
                            connection.getContentLength();
                            // download the file
                            input = new BufferedInputStream(url.openStream(), 8192);

                            // This overwrites the empty file created above.
                            output = new FileOutputStream(frameFile);
                            // Copies in 1 KB chunks until read returns -1 at end of stream.
                            byte data[] = new byte[1024];
                            int read;

                            while ((read = input.read(data)) != -1) {
                                output.write(data, 0, read);
                            }

                            output.flush();
                            output.close();
                            input.close();
                            // Clearing the marker only after both streams close means a file that
                            // was half written is never kept as done.
                            unfinished = null;
                            // Counted only after the whole file is written.
                            newFrameCount++;
                        }
                        // Progress is taken after frame i, so it never reaches 100. With tot = 4
                        // it reports 0, 25, 50 and 75.
                        int prog = (i * 100) / tot;
                        publishProgress(prog);

                    }
                }

            } catch (Exception exp) {
                // Any exception ends the whole loop, so the remaining frames wait for a later run.
                // newFrameCount keeps the frames finished before the failure.
                exp.printStackTrace();
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (unfinished != null) {
                    // Deleting the partial file matters because exists() would otherwise skip it
                    // on every later run.
                    unfinished.delete();
                }
            }
            return null;
        }

    }


}
