/*
 * Hosts a ViewPager that fills the frame and fills it with one CENTER_CROP ImageView per URL,
 * wrapped in MyViewPagerAdapter. Each setImages call builds new views and a new adapter instead of
 * reusing the old ones.
 */
package com.by.yuquan.app.base.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable row of pictures: setImages shows one page per image URL, loaded with Glide.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is created in code, so the banner needs no layout file of its own.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pictures with urls, starting at the first one.
     */
    public void setImages(List<String> urls) {
        List<View> pages = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide starts each load as the page view is built, before it is shown. An empty list
            // gives an adapter with no pages.
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(pages));
    }
}
