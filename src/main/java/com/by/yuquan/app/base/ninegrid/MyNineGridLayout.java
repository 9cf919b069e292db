/*
 * Lays out one square ImageView per URL in rows of three, with a 4dp gap between cells and the
 * view's padding around them. setUrlList replaces the children. onMeasure and onLayout both use
 * cellSize, so the measured cells and the placed cells always match.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid of all of a post's pictures, three square cells a row, loaded with Glide.
 */
public class MyNineGridLayout extends ViewGroup {
    private static final int COLUMNS = 3;

    private final int spacing;

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp is converted to pixels and rounded: at density 2.75, 4 * 2.75 + 0.5 = 11.5, which
        // truncates to 11.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The feed always passes true: every picture is shown.
     */
    public void setIsShowAll(boolean isShowAll) {
    }

    /**
     * Rebuilds the pictures from urls.
     */
    public void setUrlList(List<String> urls) {
        removeAllViews();
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(imageView);
        }
    }

    /**
     * The items behind the pictures; nothing reads them.
     */
    public void setData(List<HashMap> data) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // This is ceiling division: 7 pictures give (7 + 2) / 3 = 3 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int k = 0; k < count; k++) {
            getChildAt(k).measure(cellSpec, cellSpec);
        }
        // For a 1080px width, no padding and 12px spacing, a cell is (1080 - 24) / 3 = 352, so 3
        // rows are 3 * 352 + 2 * 12 = 1080 high. With no pictures the height is zero.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int k = 0; k < getChildCount(); k++) {
            // Picture k goes to column k % 3 and row k / 3, so picture 4 sits in row 1, column 1.
            int left = getPaddingLeft() + (k % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (k / COLUMNS) * (cell + spacing);
            getChildAt(k).layout(left, top, left + cell, top + cell);
        }
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing;
        // Clamping at 0 means padding wider than the view gives empty cells instead of negative
        // sizes.
        return Math.max(inner / COLUMNS, 0);
    }
}
