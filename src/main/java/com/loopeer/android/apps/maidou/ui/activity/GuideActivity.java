/*
 * Shows a full-screen, swipeable guide with one image page per entry in guideImages and a page
 * indicator near the bottom. The action button appears only on the last page and leads to the main
 * screen when logged in, or to login otherwise, before closing the guide. The page views are built
 * once in inflateGuidePages and handed to a small PagerAdapter that adds and removes those same
 * views. The system bars are hidden again on create, on resume and on every focus change.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.GuideBinding;
import com.loopeer.android.apps.maidou.ui.widget.PageIndicator;
import com.loopeer.android.apps.maidou.util.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MaiDouBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Drives the page count, the indicator's page count and the last-page check; with 3 images the
     * button shows only at position 2.
     */
    private static final int[] guideImages = new int[]{R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3};
    private GuideBinding binding;
    /**
     * Holds one inflated view per image, built once and reused each time the adapter shows a page.
     */
    private List<View> guideViews = new ArrayList<>();
    private PageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        // The immersive flags do not persist on their own, so they are also reapplied in onResume
        // and onWindowFocusChanged to hide the bars again.
        hideSystemUi();
        setSwipeBackEnable(false);
        binding.btnAction.setOnClickListener(v -> {
            if (AccountManager.isLoggedIn()) {
                IntentNavigator.startMain(this);
            } else {
                IntentNavigator.startLogin(this);
            }

            // Finishing after the navigation keeps the guide off the back stack.
            finish();
        });
        setupIndicator();
        inflateGuidePages();
        // The views have to be inflated before the adapter is built, since the adapter indexes
        // into guideViews by position.
        setupAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    private void hideSystemUi() {
        // Hide the status bar and the navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void setupIndicator() {
        pageIndicator = new PageIndicator(this);
        pageIndicator.setIndicatorMargin(getResources().getDimensionPixelSize(R.dimen.xsmall_padding));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Places the indicator 100 dp above the bottom edge, converted to pixels for this device.
        lp.bottomMargin = DeviceScreenUtils.dp2px(100, this);
        binding.frameRoot.addView(pageIndicator, lp);
        
        pageIndicator.setPageCount(guideImages.length);
    }

    private void inflateGuidePages() {
        for (int index = 0; index < guideImages.length; index++) {
            View view = View.inflate(this, R.layout.view_guide, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setImageResource(guideImages[index]);

            guideViews.add(view);
        }
    }

    private void setupAdapter() {
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(guideViews);
        binding.pager.setAdapter(guidePagerAdapter);
        binding.pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageIndicator.setCurrentPage(position);
        binding.btnAction.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * getCount reads guideImages.length rather than the list size; the two match because one view
     * is inflated per image.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        private List<View> views;

        private GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which isViewFromObject checks by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list so the page can be added again later.
            container.removeView(views.get(position));
        }
    }
}
