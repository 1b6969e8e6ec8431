/*
 * Shows one full-size page per saved DP path in a ViewPager, opening at the index from the intent,
 * and wires the share and delete buttons to listeners that are given this activity and read its
 * pager. The delete path changes the shared list and calls notifyDataSetChanged, which the adapter
 * answers by rebuilding every page. A banner follows the same AdMob then single-fallback order as
 * the sticker picker.
 */
package com.zenriria.lordganeshphotodp;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages through the saved DPs, MainMenuActivity.selectedPhotoPaths, from the tapped one ("pos"), to
 * share or delete the one shown.
 */
public class ShareDPfromPagerActivity extends Activity {

    ViewPager viewPager;
    int currentPosition;
    String shareText;
    private boolean fallbackLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dp);
        // The app's name followed by its own store link, built once per screen.
        shareText = getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PhotoPagerAdapter());
        currentPosition = getIntent().getIntExtra("pos", 0);
        // Must follow setAdapter; an index past the list's end is clamped by ViewPager to the last
        // page.
        viewPager.setCurrentItem(currentPosition);

        findViewById(R.id.btnFacebook).setOnClickListener(new ShareToFacebookListener(this));
        findViewById(R.id.btnInstagram).setOnClickListener(new ShareToInstagramListener(this));
        findViewById(R.id.btnWhatsapp).setOnClickListener(new ShareToWhatsappListener(this));
        findViewById(R.id.btnShareVia).setOnClickListener(new ShareViaListener(this));
        findViewById(R.id.btnDelete).setOnClickListener(new DeleteConfirmClickListener(this));

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAds);
        BannerLoader.loadAdMob(this, adContainer, "ShareDPfromPagerActivity", new ShareAdmobListener(this, adContainer));
    }

    /**
     * Puts the next network's banner in place of the failed one, once.
     */
    public void loadFallbackBanner(LinearLayout container) {
        if (!fallbackLoaded) {
            fallbackLoaded = true;
            // No listeners are passed, so a failing fallback banner starts nothing more.
            BannerLoader.loadFallback(this, container, "ShareDPfromPagerActivity", null, null);
        }
    }

    /**
     * One page per saved DP; every page is rebuilt when the list changes.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MainMenuActivity.selectedPhotoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(ShareDPfromPagerActivity.this);
            page.setImageBitmap(BitmapFactory.decodeFile(MainMenuActivity.selectedPhotoPaths.get(position)));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone, so after a delete ViewPager destroys and re-creates them
            // from the shortened list instead of keeping stale images.
            return POSITION_NONE;
        }
    }
}
