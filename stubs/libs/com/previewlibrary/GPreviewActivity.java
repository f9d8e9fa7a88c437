/*
 * Stand-in for the image preview library (com.previewlibrary, ZoomPreviewPicture), which no
 * registry serves. Only the members the app calls, under their real names: a plain pager of
 * full-screen images loaded through the app's own IZoomMediaLoader.
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

/**
 * Shows the pictures handed over by {@link GPreviewBuilder} one per page, with a "2/5" counter
 * for the Number indicator. A subclass may give its own layout in {@link #setContentLayout()};
 * its pager is the ViewPager with the id "viewPager".
 */
public class GPreviewActivity extends FragmentActivity {

    private ArrayList<IThumbViewInfo> imgUrls;
    private int currentIndex;
    private ViewPager viewPager;
    private TextView ltAddDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        final boolean isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SING_FLING, false);
        GPreviewBuilder.IndicatorType type =
                (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);

        FrameLayout root = new FrameLayout(this);
        if (setContentLayout() != 0) {
            setContentView(setContentLayout());
            int id = getResources().getIdentifier("viewPager", "id", getPackageName());
            viewPager = id == 0 ? null : (ViewPager) findViewById(id);
        } else {
            setContentView(root);
        }
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            viewPager.setBackgroundColor(Color.BLACK);
            root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ltAddDot = new TextView(this);
        ltAddDot.setTextColor(Color.WHITE);
        ltAddDot.setVisibility(type == GPreviewBuilder.IndicatorType.Number && imgUrls.size() > 1
                ? View.VISIBLE : View.GONE);
        root.addView(ltAddDot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (root.getParent() == null) {
            addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.getInstance(imgUrls.get(position), isSingleFling);
            }

            @Override
            public int getCount() {
                return imgUrls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndex();
            }
        });
        viewPager.setCurrentItem(currentIndex);
        showIndex();
    }

    private void showIndex() {
        ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());
    }

    /** A layout of the subclass's own, or 0 for the built-in one. */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
