/*
 * Main screen that lists saved photos, sends a camera or gallery picture to DPActivity as a file
 * path under the "pic" extra, and shows one banner ad. onCreate initializes StartApp when enabled,
 * derives the storage paths, requests a banner and wires the views. Every onResume reruns
 * PhotoLoadTask, which lists photoDir into SavedPhotoAdapter. Banners rotate through AdMob (1),
 * Facebook (2) and StartApp (3) using currentAdNetwork, which is held on Global.getHelper() rather
 * than in this activity. The lifecycle callbacks pause, resume or destroy the ad objects they find
 * set.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import utils.AdHelper;
import common.AdPlacement;
import utils.AdSettings;

@SuppressWarnings("deprecation")
public class MainMenuActivity extends Activity {

	/**
	 * Set from the gallery result's data URI in onActivityResult.
	 */
	private Uri galleryImageUri;
	/**
	 * If this is already set when a camera result arrives, the picture is read from it. If it is
	 * null, the result's thumbnail bitmap is saved first and the saved path is parsed into this
	 * field.
	 */
	Uri cameraImageUri;

	private android.content.Context activity;

	/**
	 * Static, so every instance overwrites it. It is built in onCreate from the external storage
	 * root, then the folder_path resource, then the package name.
	 */
	public static String framesFolderPath;
	/**
	 * The folder PhotoLoadTask scans: the external storage root, a slash, then the app_name
	 * resource.
	 */
	public File photoDir;
	SavedPhotoAdapter photoAdapter;

	public static ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

	TextView noPhotosText;

	PhotoLoadTask photoLoadTask;

	AdHelper adHelper = null;

	LinearLayout adContainer;

	String admobBannerId;
	private AdView adMobView = null;

	String fbBannerId;
	private com.facebook.ads.AdView fbAdView = null;

	private Banner startAppBanner = null;

	String logTag = "MainMenuActivity";

	/**
	 * Built during field initialization with this activity, so it already exists when initViews
	 * attaches it to the grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(
			this);

	private StartAppAd startAppAd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// adHelper must exist before loadBanner, which checks the network through it.
			adHelper = new AdHelper(MainMenuActivity.this);
			if (Global.config != null) {

				// StartApp is initialized before the layout is set, and only when a config is
				// present and enables it.
				if (Global.config.isStartAppEnabled()) {
					initStartApp(Global.config);
				}
			}

			setContentView(R.layout.activity_main_menu);

			activity = this;

			String pkgName = this.getPackageName();

			framesFolderPath = Environment.getExternalStorageDirectory()
					.toString()
					+ getResources().getString(R.string.folder_path) + pkgName;

			photoDir = new File(Environment.getExternalStorageDirectory() + "/"
					+ getResources().getString(R.string.app_name));

			adContainer = (LinearLayout) findViewById(R.id.llAds);

			// No banner is requested when offline or when Global.config is null; loadBanner reads
			// Global.config without its own null check.
			if (adHelper.isNetworkAvailable()) {
				if (Global.config != null) {
					loadBanner(adContainer);
				}
			}

			initViews();

		} catch (Exception ex) {
			// If any setup step throws, the views are still wired so the screen remains usable.
			ex.printStackTrace();
			initViews();
		}
	}

	/**
	 * Hooks up the camera and gallery buttons and attaches a SavedPhotoAdapter to the grid.
	 * photoAdapter has to be set here before onResume starts PhotoLoadTask with it.
	 */
	private void initViews() {

		noPhotosText = (TextView) findViewById(R.id.txtNoPhoto);
		findViewById(R.id.btn_camera).setOnClickListener(
				new CameraClickListener(MainMenuActivity.this));

		findViewById(R.id.btn_gallery).setOnClickListener(
				new GalleryClickListener(MainMenuActivity.this));

		ExpandableHeightGridView gridView = (ExpandableHeightGridView) findViewById(R.id.gridview);
		gridView.setExpanded(true);

		photoAdapter = new SavedPhotoAdapter(MainMenuActivity.this);
		gridView.setAdapter(photoAdapter);

		gridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		try {
			// Request code 1 is handled as a camera capture. A failure inside is printed, and the
			// gallery check below still runs.
			if (requestCode == 1 && resultCode == RESULT_OK) {

				try {

					if (cameraImageUri == null) {
						// With no preset URI, the picture comes from the result's "data" extra
						// bitmap, which saveBitmap scales and writes to DCIM before its path is
						// parsed into a URI.
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");

						cameraImageUri = Uri.parse(saveBitmap(
								getApplicationContext(), bitmap));
					}

					String imgFileName = "";

					String[] orientationColumn = { MediaStore.Images.Media._ID,
							MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA };
					// The file path is looked up through the content resolver. If this query
					// returns no cursor, a second query for the DATA column alone is tried. If
					// that also returns none, the URI's own text is used as the path.
					Cursor cur = getApplicationContext().getContentResolver()
							.query(cameraImageUri, orientationColumn, null,
									null, null);
					if (cur != null) {
						cur.moveToFirst();
						imgFileName = cur.getString(cur
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						cur.close();
					} else {
						String[] column = { MediaStore.Images.Media.DATA };
						Cursor c = getApplicationContext()
								.getContentResolver().query(cameraImageUri,
										column, null, null, null);
						if (c != null) {
							c.moveToFirst();
							imgFileName = c.getString(0);
							c.close();
						} else {
							imgFileName = cameraImageUri.toString();
						}
					}

					Intent dpIntent = new Intent(getApplicationContext(),
							DPActivity.class);

					dpIntent.putExtra("pic", imgFileName);
					// The camera branch passes "index_photo" set to 0, while the gallery branch
					// below passes "index" set to 1.
					dpIntent.putExtra("index_photo", 0);

					startActivity(dpIntent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
		}

		try {
			// Request code 2 takes the picked image's URI from the result and resolves its DATA
			// column to a file path. Any failure, such as a null cursor, is caught here and ends
			// without a message.
			if (requestCode == 2 && resultCode == RESULT_OK) {

				galleryImageUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = getApplicationContext().getContentResolver()
						.query(galleryImageUri, filePathColumn, null, null,
								null);
				// Move to first row
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

				String galleryImagePath = cursor.getString(columnIndex);
				cursor.close();

				Intent dpIntent = new Intent(getApplicationContext(),
						DPActivity.class);

				dpIntent.putExtra("pic", galleryImagePath);
				dpIntent.putExtra("index", 1);

				startActivity(dpIntent);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Loads one banner for the current network, then advances currentAdNetwork for the next call.
	 * Example: at 1 with Facebook banners enabled it becomes 2; with Facebook off but StartApp on
	 * it becomes 3; with neither it stays 1. From 2 the order tried is 3 then 1, and from 3 it is
	 * 1 then 2. If the current network's own flags are off, no branch runs and the value stays the
	 * same.
	 */
	public void loadBanner(LinearLayout llAds) {

		try {
			if (adHelper.isNetworkAvailable()) {

				int adNetwork = Global.getHelper().currentAdNetwork;

				if (adNetwork == 1 && Global.config.isAdMobBannerEnabled() // AdMob Banner Ads
						&& Global.config.isAdMobEnabled()) {

					// The placement is looked up by the admob_banner resource followed by logTag.
					// A missing placement or an empty id skips loading, but the network still
					// rotates afterwards.
					AdPlacement ap = Global.configStore.getPlacement(getResources()
							.getString(R.string.admob_banner) + logTag);

					if (ap != null && !ap.getId().equalsIgnoreCase("")) {

						admobBannerId = ap.getId().trim();

						loadAdMobBanner(llAds);
					}

					// Rotate to the next enabled network for the next banner
					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 1 && Global.config.isFacebookBannerEnabled()
							&& Global.config.isFacebookEnabled()) ? 2
							: Global.getHelper().currentAdNetwork;

					// This check only applies if the one above left the value at 1, so Facebook
					// takes priority over StartApp.
					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 1 && Global.config.isStartAppBannerEnabled()
							&& Global.config.isStartAppEnabled()) ? 3
							: Global.getHelper().currentAdNetwork;

				} else if (adNetwork == 2 && Global.config.isFacebookBannerEnabled()
						&& Global.config.isFacebookEnabled()) {

					AdPlacement ap = Global.configStore.getPlacement(getResources()
							.getString(R.string.fb_banner) + logTag);

					if (ap != null && !ap.getId().equalsIgnoreCase("")) {
						fbBannerId = ap.getId().trim();

						loadFacebookBanner(llAds);
					}

					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 2 && Global.config.isStartAppBannerEnabled()
							&& Global.config.isStartAppEnabled()) ? 3
							: Global.getHelper().currentAdNetwork;

					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 2 && Global.config.isAdMobBannerEnabled()
							&& Global.config.isAdMobEnabled()) ? 1
							: Global.getHelper().currentAdNetwork;

				} else if (adNetwork == 3 && Global.config.isStartAppBannerEnabled()
						&& Global.config.isStartAppEnabled()) {
					// StartApp needs no placement id here, so it loads whenever this branch is
					// chosen.
					loadStartAppBanner(llAds);

					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 3 && Global.config.isAdMobBannerEnabled()
							&& Global.config.isAdMobEnabled()) ? 1
							: Global.getHelper().currentAdNetwork;

					Global.getHelper().currentAdNetwork = (Global
							.getHelper().currentAdNetwork == 3 && Global.config.isFacebookBannerEnabled()
							&& Global.config.isFacebookEnabled()) ? 2
							: Global.getHelper().currentAdNetwork;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (adMobView != null)
			adMobView.destroy();

		if (fbAdView != null) {
			fbAdView.destroy();
			fbAdView = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {

		if (adMobView != null)
			adMobView.pause();
		if (startAppAd != null)
			startAppAd.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resume AdMob Ads
		if (adMobView != null)
			adMobView.resume();

		// Photos are reloaded on every resume, so files added to photoDir while the activity was
		// paused appear on return.
		if (startAppAd != null) {
			startAppAd.onResume();
		}

		// Start Photo Load
		startPhotoLoad();

		super.onResume();
	}

	/**
	 * A new task is created each time because an AsyncTask instance can run only once.
	 */
	private void startPhotoLoad() {
		photoLoadTask = new PhotoLoadTask(photoAdapter);
		photoLoadTask.execute();
	}

	/**
	 * Rebuilds the photo list in steps. onPreExecute, on the UI thread, clears the adapter and
	 * lists photoDir. doInBackground sorts the files in reverse path order and publishes each
	 * path. onProgressUpdate adds each path to the adapter on the UI thread, and onPostExecute
	 * refreshes the grid once at the end.
	 */
	public class PhotoLoadTask extends AsyncTask<Void, String, Void> {

		SavedPhotoAdapter adapter;
		File photoDir;
		File[] photoFiles;

		public PhotoLoadTask(SavedPhotoAdapter photoAdapter) {
			adapter = photoAdapter;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (photoFiles != null) {
				// Files compare by path, so when reversed "b.jpg" comes before "a.jpg".
				Arrays.sort(photoFiles, Collections.reverseOrder());
				for (int i = 0, length = photoFiles.length - 1; i <= length; i++) {
					do {
						publishProgress(photoFiles[i].getAbsolutePath());
					} while (this.isCancelled());

				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			this.photoDir = MainMenuActivity.this.photoDir;
			this.adapter.clearPhotos();

			// listFiles returns null when the folder is missing or unreadable. Both that case and
			// an empty array show the no-photos text, and doInBackground then publishes nothing.
			photoFiles = photoDir.listFiles();

			if (photoFiles == null) {
				noPhotosText.setVisibility(View.VISIBLE);
			} else if (photoFiles.length == 0) {
				noPhotosText.setVisibility(View.VISIBLE);
			} else
				noPhotosText.setVisibility(View.GONE);

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			this.adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {

			this.adapter.addPhoto(values[0]);
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Starts the StartApp SDK with the configured id and return-ads flag, then applies the splash
	 * and auto-interstitial settings from the config.
	 */
	private void initStartApp(AdSettings config) {
		StartAppSDK.init(this, config.getStartAppId(),
				config.isReturnAdsEnabled());

		if (!config.isSplashEnabled()) {
			StartAppAd.disableSplash();
		}

		// Auto-interstitials are set explicitly in both directions, so the config value always
		// decides.
		if (config.isAutoInterstitialEnabled()) {
			StartAppAd.enableAutoInterstitial();
		} else {
			StartAppAd.disableAutoInterstitial();
		}

		// Consent is passed as false when Global.nonPersonalizedAds is set, and true otherwise.
		if (Global.nonPersonalizedAds) {
			StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(),
					false);
		} else {
			StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(),
					true);
		}
	}

	public void loadStartAppBanner(LinearLayout llAds) {

		try {

			if (adHelper.isNetworkAvailable()) {
				// Clearing the container first keeps at most one banner in it; the StartApp banner
				// is tagged with logTag and fills the container's width.
				llAds.removeAllViews();

				startAppBanner = new Banner(this, new StartAppBannerListener(
						this, llAds));
				startAppBanner.setAdTag(logTag);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				llAds.addView(startAppBanner, layoutParams);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces the container's content with a Facebook banner that is 90 high on tablets and 50
	 * high otherwise, using fbBannerId, which loadBanner must set first. The listener is attached
	 * after loadAd is called.
	 */
	public void loadFacebookBanner(LinearLayout llAds) {
		llAds.removeAllViews();

		if (Global.isTablet) {
			fbAdView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
		} else {
			fbAdView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		}

		llAds.addView(fbAdView);

		// Request an ad
		fbAdView.loadAd();

		fbAdView.setAdListener(new FacebookAdListener(this, llAds));
	}

	/**
	 * Enlarges the bitmap by the display's scaledDensity on both axes, so a 100x80 bitmap at a
	 * scaledDensity of 2.0 becomes 200x160. Any failure returns null.
	 */
	private Bitmap scaleBitmap(Bitmap bm) {

		Bitmap scaled = null;

		try {
			// Scale the Bitmap by the display's scaled density
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int width = bm.getWidth();
			int height = bm.getHeight();

			float scaleWidth = metrics.scaledDensity;
			float scaleHeight = metrics.scaledDensity;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// Create the scaled bitmap
			scaled = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return scaled;
	}

	/**
	 * Scales the bitmap and writes it as a quality-100 JPEG into the public DCIM folder, named
	 * "Photo_" plus a ddMMyyyy_HHmmss timestamp. It then asks the media scanner to index the file
	 * and returns the file path, or null on any exception.
	 */
	public String saveBitmap(Context context, Bitmap bitmapImage) {
		try {

			bitmapImage = scaleBitmap(bitmapImage);

			File directory = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

			if (!directory.exists()) {
				directory.mkdirs();
			}

			// Names only go down to the second, so two saves within the same second target the
			// same file.
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy_HHmmss");
			String date = format.format(new Date());
			String photoFileName = "Photo_" + date + ".jpg";

			File photoFile = new File(directory.getAbsolutePath() + "/"
					+ photoFileName);

			// The stream is closed even when compressing throws.
			try (FileOutputStream stream = new FileOutputStream(photoFile)) {
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}

			String imgPath = photoFile.toString();

			// Scanning runs asynchronously, so the path is returned before the file is indexed.
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { photoFile.toString() }, null,
					new MediaScanListener(MainMenuActivity.this));

			return imgPath;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the container's content with an AdMob smart banner for admobBannerId, which
	 * loadBanner must set first. The view is kept in adMobView so the lifecycle methods can pause,
	 * resume and destroy it.
	 */
	public void loadAdMobBanner(LinearLayout llAds) {
		// Create an ad.
		llAds.removeAllViews();

		adMobView = new AdView(this);
		adMobView.setAdSize(AdSize.SMART_BANNER);
		adMobView.setAdUnitId(admobBannerId);

		llAds.addView(adMobView);

		AdRequest adRequest;
		// When Global.nonPersonalizedAds is set, the extra bundle from Global.adRequestBundle is
		// attached to the request; both paths add the test device id.
		if (Global.nonPersonalizedAds) {
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class,
							Global.adRequestBundle())
					.addTestDevice(
							getResources().getString(R.string.a_TestDeviceID))
					.build();
		} else {
			adRequest = new AdRequest.Builder()
					.addTestDevice(
							getResources().getString(R.string.a_TestDeviceID))
					.build();
		}

		// Start loading the ad.
		adMobView.loadAd(adRequest);

		// Set Listener
		adMobView.setAdListener(new AdMobLoadListener(this, llAds));
	}
}
