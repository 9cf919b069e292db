package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of a post's pictures, three square cells a row, loaded with Glide. Without setIsShowAll(true)
 * it shows the first nine. Picture k is tagged with entry k of the data list, which the caller
 * builds index by index with the URL list.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;

    private final int spacing;
    private boolean isShowAll = false;
    private List<String> urlList = new ArrayList<>();
    private List<HashMap> data = new ArrayList<>();

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /**
     * Rebuilds the pictures from urls.
     */
    public void setUrlList(List<String> urls) {
        urlList = urls != null ? urls : new ArrayList<>();
        removeAllViews();
        int count = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int k = 0; k < count; k++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            Glide.with(getContext())
                    .load(urlList.get(k))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(imageView);
        }
        tagData();
    }

    /**
     * The entries that go with the URLs, index for index.
     */
    public void setData(List<HashMap> data) {
        this.data = data != null ? data : new ArrayList<>();
        tagData();
    }

    private void tagData() {
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setTag(k < data.size() ? data.get(k) : null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int k = 0; k < count; k++) {
            getChildAt(k).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int k = 0; k < getChildCount(); k++) {
            int left = getPaddingLeft() + (k % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (k / COLUMNS) * (cell + spacing);
            getChildAt(k).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing;
        return Math.max(inner / COLUMNS, 0);
    }
}
