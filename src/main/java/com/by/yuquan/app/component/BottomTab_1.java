/*
 * A bottom tab bar built from a config map. No constructor builds anything: the bar stays empty
 * until setItems stores the map and runs initView. initView fills two parallel rows, one cell per
 * tab in each. group holds 20dp icons with labels, and group_1 holds 49dp icons. For a style "1"
 * tab the group_1 cell is the visible one; for any other tab the group cell is. Each tap, or
 * performClickTab, runs OnTabClickLister, which resets all cells, highlights the chosen one and
 * reports its position to onSelectChangedLister. The selecting flag is shared state that lets
 * performClickTab bypass the tap debounce.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends LinearLayout {
    /**
     * The "items" entry of items: a map from keys to per-tab maps, whose iteration order sets tab
     * positions. initView reads it only while it is null, which is why setItems clears it first.
     */
    LinkedTreeMap tab_items;
    LinearLayout group;
    LinearLayout group_1;
    /**
     * True only while performClickTab's performClick runs; OnTabClickLister.onClick reads it.
     */
    boolean selecting;

    public BottomTab_1(Context context) {
        super(context);
    }

    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Config read by initView. "items" holds the tabs, "num" must parse as an integer, and
     * "bgColor" colors group.
     */
    private HashMap<String, Object> items = new HashMap<>();

    /**
     * Rebuilds through initView from a fresh layout, so a later call shows only its own items.
     */
    public void setItems(HashMap<String, Object> items) {
        this.items = items;
        removeAllViews();
        group = null;
        group_1 = null;
        tab_items = null;
        initView(getContext());
        invalidate();
    }

    public interface onSelectChangedLister {
        void onchanged(int postion, View view);
    }

    /**
     * Called from OnTabClickLister.onClick after each selection. It may be null, in which case
     * selections are not reported.
     */
    onSelectChangedLister onSelectChangedLister;

    public void setOnSelectChangedLister(onSelectChangedLister onSelectChangedLister) {
        this.onSelectChangedLister = onSelectChangedLister;
    }

    /**
     * Inflates the layout into this view and adds the tab cells to both rows. Any exception ends
     * the build silently and leaves whatever cells were already added.
     */
    private void initView(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.bottomtab_1_layout, this);
            // The outer bar is made fully transparent (alpha 0), so only group's bgColor is
            // visible.
            findViewById(R.id.bottom_bar_layout).setBackgroundColor(Color.argb(0, 255, 255, 255));

            if (group == null)
                group = findViewById(R.id.buttom_bar_group);

            if(group_1 == null)
                group_1 = findViewById(R.id.buttom_bar_group_1);

            // If "items" is not a map, the cast fails and tab_items stays null. The keySet call
            // below then throws, and the outer catch ends the build with no tabs.
            if (tab_items == null && items != null) {
                try {
                    tab_items = (LinkedTreeMap) items.get("items");
                } catch (Exception e) {
                }
            }
            // A missing or non-numeric "num" throws here and aborts the build before any cell is
            // added.
            int tabGroupsize = Integer.valueOf(String.valueOf(items.get("num")));
            group.setBackgroundColor(ColorUtil.formtColor(String.valueOf(items.get("bgColor"))));

            group_1.setBackgroundColor(Color.argb(0, 255, 255, 255));

            // Counts cells as they are added, so each listener's position equals its cell's child
            // index in group and in group_1.
            int postion = 0;
            Iterator iterator = tab_items.keySet().iterator();

            while (iterator.hasNext()) {
                Object key = iterator.next();
                LinkedTreeMap itemData = (LinkedTreeMap) tab_items.get(key);

                // A tab without "style" yields the text "null", which is not "1", so it gets the
                // normal layout.
                String style = "";
                try {
                    style = String.valueOf(itemData.get("style"));
                } catch (Exception e) {

                }



                LinearLayout cell = new LinearLayout(context);
                // Weight 1 on every cell splits the width evenly. These params are also reused for
                // cell_1, so column i in group lines up with column i in group_1.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER;
                cell.setLayoutParams(layoutParams);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20));
                iconParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(iconParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context)
                        .load(String.valueOf(itemData.get("img")))
                        .placeholder(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(getContext(),R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(),R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imageView);
                // Only warms the disk cache with the active image, so that the later switch on
                // selection can load it from there.
                Glide.with(this)
                        .load(String.valueOf(itemData.get("activeImg")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();//激活图片

                TextView textView = new TextView(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = ScreenTools.instance(context).dip2px(1);
                textParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(textParams);
                textView.setText(String.valueOf(itemData.get("text")));
                textView.setTextSize(12);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("color"))));

                LinearLayout cell_1 = new LinearLayout(context);
                cell_1.setLayoutParams(layoutParams);
                cell_1.setOrientation(LinearLayout.VERTICAL);
                cell_1.setGravity(Gravity.CENTER);

                // This large icon is the one seen for a style "1" tab, because that tab's small
                // group cell is made invisible.
                ImageView imageView_1 = new ImageView(context);
                LinearLayout.LayoutParams iconParams_1 = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(49), ScreenTools.instance(context).dip2px(49));
                iconParams_1.gravity = Gravity.CENTER;
                imageView_1.setLayoutParams(iconParams_1);
                imageView_1.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context)
                        .load(String.valueOf(itemData.get("img")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView_1);

                TextView textView_1 = new TextView(context);
                textView_1.setVisibility(View.GONE);//有些不需要激活状态下的文字
                //设置特殊样式
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    //选中特殊
                    cell.setVisibility(View.INVISIBLE);
                    // Both listeners of a style "1" tab highlight imageView_1 and textView_1, the
                    // views that are actually visible for that tab.
                    cell_1.setOnClickListener(new OnTabClickLister(context, postion, imageView_1, textView_1, itemData));
                    // The hidden group cell takes a selection made by the screen, as performClickTab
                    // and the first-tab selection click group's cells.
                    cell.setOnClickListener(new OnTabClickLister(context, postion, imageView_1, textView_1, itemData));
                } else {
                    // INVISIBLE keeps the cell's space in the row, so the columns of the two rows
                    // stay aligned.
                    cell_1.setVisibility(View.INVISIBLE);
                    cell.setOnClickListener(new OnTabClickLister(context, postion, imageView, textView, itemData));
                }

                cell.addView(imageView);
                cell.addView(textView);
                // The tag holds the tab's data; onClick reads it from every cell to restore that
                // cell's normal look.
                cell.setTag(itemData);

                cell_1.addView(imageView_1);
                cell_1.addView(textView_1);
                cell_1.setTag(itemData);

                group.addView(cell);//底部
                group_1.addView(cell_1);//底部
                postion++;
            }
            //设置默认第一个为选中状态
            // Selects the first tab, which fires onchanged with position 0.
            group.getChildAt(0).performClick();

            // With a single tab the whole bar is hidden. This runs after the first tab was
            // selected, so the listener has still received position 0.
            if (group.getChildCount() < 2) {
                findViewById(R.id.bottom_bar_layout).setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 主动点击哪个
     *
     * @param postion
     */
    public void performClickTab(int postion) {
        if (group == null)
            return;
        // getChildAt returns null for an index outside the children, so an invalid position is
        // ignored.
        View item = group.getChildAt(postion);
        if (item == null)
            return;
        // A selection made by the screen is no tap: it skips the tap debounce.
        selecting = true;
        item.performClick();
        // Cleared right after the click so that later real taps go through the debounce again.
        selecting = false;
    }

    /**
     * Handles a click on one tab. It first resets all cells in group, and the icons in group_1,
     * to their normal look, then applies the active look to its own icon and label.
     */
    class OnTabClickLister implements View.OnClickListener {
        private Context context;
        /**
         * The views this listener highlights. For a style "1" tab they are the group_1 views, not
         * the group ones.
         */
        private ImageView imageView;
        private TextView textView;
        private LinkedTreeMap itemData;
        private int position = 0;

        public OnTabClickLister(Context context, int postion, ImageView imageView, TextView textView, LinkedTreeMap itemData) {
            this.itemData = itemData;
            this.context = context;
            this.imageView = imageView;
            this.textView = textView;
            this.position = postion;
        }

        @Override
        public void onClick(View v) {
            // The body runs for a performClickTab selection, or when ClickUtils.isFastClick(200)
            // returns true.
            if (selecting || ClickUtils.isFastClick(200)) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    LinkedTreeMap tag = (LinkedTreeMap) group.getChildAt(i).getTag();
                    ImageView icon = (ImageView) ((LinearLayout) group.getChildAt(i)).getChildAt(0);
                    TextView label = (TextView) ((LinearLayout) group.getChildAt(i)).getChildAt(1);

                    // Restores each tab's normal color and text from its tag.
                    label.setTextColor(ColorUtil.formtColor(String.valueOf(tag.get("color"))));
                    label.setText(String.valueOf(tag.get("text")));
                    // Made visible again because the branch for a tab whose text is 首页 hides the
                    // label.
                    label.setVisibility(View.VISIBLE);

                    // Resets the size to 20dp, undoing the 40dp that the 首页 branch sets.
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20));
                    iconParams.gravity = Gravity.CENTER;
                    icon.setLayoutParams(iconParams);
                    Glide.with(context).load(String.valueOf(tag.get("img")))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(icon);
                    // A style "1" tab shows its icon in group_1's cell, which is reset as well.
                    Glide.with(context).load(String.valueOf(tag.get("img")))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(0));
                }

                // The chosen tab's label takes "activeColor"; every other label keeps the "color"
                // set in the loop above.
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("activeColor"))));

                // A tab whose text equals 首页 hides its label and grows its icon to 40dp while
                // selected.
                if("首页".equals(String.valueOf(itemData.get("text")))){
                    textView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(40), ScreenTools.instance(context).dip2px(40));
                    iconParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(iconParams);
                }

                // Loads the active image over the normal image that the reset loop just loaded.
                Glide.with(context)
                        .load(String.valueOf(itemData.get("activeImg")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

                if (onSelectChangedLister != null)
                    onSelectChangedLister.onchanged(position, v);
            }
        }
    }
}
