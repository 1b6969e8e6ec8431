/*
 * Exit screen that asks for confirmation and, when online, shows a grid of promoted apps from
 * Global.promotedApps, filling that list from Global.configStore if it is empty. Leaving by the
 * back key takes two presses: the first shows a toast at the top, and the second finishes with
 * RESULT_OK and a "code" extra of "11". The OK and Cancel texts get their own click listeners.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import utils.AdHelper;

public class QuitAppActivity extends Activity {

	LinearLayout appListLayout;
	ExpandableHeightGridView gridView;
	PhotoGridAdapter appAdapter;
	/**
	 * Reset in onCreate, so each new instance of the screen needs two presses again.
	 */
	int backPressCount = 0;

	AdapterView.OnItemClickListener itemClickListener = new AppListItemClickListener(this);

	public void showAppList() {
		try {
			appListLayout.setVisibility(View.VISIBLE);

			gridView.setVisibility(View.VISIBLE);
			gridView.setExpanded(true);

			appAdapter = new PhotoGridAdapter(QuitAppActivity.this);
			gridView.setAdapter(appAdapter);

			gridView.setOnItemClickListener(itemClickListener);

		} catch (Exception e) {
			// Failures here are dropped without logging, and the list stays as far as setup got.
			e.toString();
		}
	}

	@Override
	public void onBackPressed() {
		backPressCount++;

		// Example: the first press raises the count to 1 and only shows the toast; the second
		// raises it to 2 and exits with a fade.
		if (backPressCount > 1) {
			Intent returnIntent = new Intent();

			returnIntent.putExtra("code", "11");
			setResult(RESULT_OK, returnIntent);
			finish();

			try {
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast toast = Toast.makeText(this, R.string.msg_exit,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_quit_app);

			backPressCount = 0;

			gridView = (ExpandableHeightGridView) findViewById(R.id.gridview_apps);
			// The grid and its container start hidden and only showAppList reveals them, so
			// offline or with no apps only the confirmation texts show.
			gridView.setVisibility(View.GONE);

			appListLayout = (LinearLayout) findViewById(R.id.llAppList);
			appListLayout.setVisibility(View.GONE);

			AdHelper helper = new AdHelper(
					QuitAppActivity.this);

			if (helper.isNetworkAvailable()) {

				// When empty, Global.promotedApps is loaded from configStore.
				if (Global.promotedApps == null) {
					// A null list is first replaced with an empty one so the next check loads from
					// configStore. If getApps returns null or an empty list, the app grid stays
					// hidden.
					Global.promotedApps = new ArrayList<>();
				}

				if (Global.promotedApps != null && Global.promotedApps.size() <= 0)
					Global.promotedApps = Global.configStore.getApps();

				if (Global.promotedApps != null && Global.promotedApps.size() > 0) {
					showAppList();
				}
			}

			findViewById(R.id.txtOk).setOnClickListener(new QuitConfirmClickListener(this));

			findViewById(R.id.txtCancel).setOnClickListener(
					new QuitCancelClickListener(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
