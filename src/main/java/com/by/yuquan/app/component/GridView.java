/*
 * A paged icon grid. Both updateView overloads turn their input into a list of GridMode items.
 * initView then splits that list into pages of mPageSize items, each an android.widget.GridView
 * with its own MyGridViewAdapter, and shows the pages in a ViewPager with one indicator dot per
 * page. onPageSelected moves the selected dot as pages change. Item taps are forwarded to the
 * listener set by setOnItemClickListener, and taps on the whole view go to the one passed to
 * setOnClickListener. setItemImageWH and setRows must be called before updateView, since initView
 * reads their values.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyGridViewAdapter;
import com.by.yuquan.app.adapter.MyViewPagerAdapter;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class GridView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public RelativeLayout gridview_layout;
    private List<GridViewModel.GridMode> listDatas;
    private View.OnClickListener clickListener;
    private ViewPager viewPager;

    /**
     * Items per page. The default of 5 is one row of 5.
     */
    private int mPageSize = 5;
    private int NumColumns = 5;// 每行显示个数
    private int totalPage;
    /**
     * 0 leaves the adapter's own image size in place; any other value is passed to every page's
     * adapter.
     */
    private int itemImageWH = 0;
    /**
     * Set by updateView when any item has a real subtitle; callers read it through isHasSubTitle.
     */
    private boolean isHasSubTitle = false;//是否有子标题

    public GridView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridview_layout, this);
    }

    /**
     * The listener is stored, and this view registers itself, so a tap runs it through onClick(v).
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        super.setOnClickListener(this);
    }

    private ViewGroup points;
    private ImageView[] ivPoints; //小圆点图片的集合

    private List<View> viewPagerList;
    /**
     * Updated on each page change.
     */
    private int currentPage = 0;// 当前页的编号

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private AdapterView.OnItemClickListener onItemClickListener;


    public void setRows(int rows) {
        // Multiplies the current page size, so calls compound. For example, setRows(2) twice turns
        // 5 into 5 * 2 * 2 = 20.
        mPageSize = mPageSize * rows;
    }

    public void setItemImageWH(int itemImageWH) {
        this.itemImageWH = itemImageWH;
    }

    //普通的参数
    public void updateView(LinkedTreeMap params) {
        // Stores the layout in the public field; the GridViewModel overload uses a local lookup
        // instead and leaves this field as it is.
        gridview_layout = findViewById(R.id.gridview_layout);

        gridview_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(params.get("bgColor"))));
        // The map must contain "items", or the keySet call below throws; there is no catch around
        // it.
        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        listDatas = new ArrayList<>();
        isHasSubTitle = false;
        Iterator iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();

            LinkedTreeMap itemData = (LinkedTreeMap) data.get(key);
            GridViewModel.GridMode bean = new GridViewModel.GridMode();
            Linked linked = new Linked();

            // An item with no "link" gets empty url, type and label instead of a null Linked.
            LinkedTreeMap link = (LinkedTreeMap)itemData.get("link");
            linked.setUrl(link==null?"":String.valueOf(link.get("url")));
            linked.setType(link==null?"":String.valueOf(link.get("type")));
            linked.setLabel(link==null?"":String.valueOf(link.get("label")));

            bean.setLink(linked);

            String subtitle = "";
            try {
                subtitle = String.valueOf(itemData.get("subtitle"));
            }catch (Exception e){

            }
            // String.valueOf(null) yields "null", so that text counts as no subtitle.
            if(!TextUtils.isEmpty(subtitle) && !"null".equals(subtitle)){
                bean.setSubtitle(subtitle);
                isHasSubTitle = true;
            }
            // Missing keys become the text "null", because String.valueOf turns a null value into
            // that string.
            bean.setName(String.valueOf(itemData.get("text")));
            bean.setImage(String.valueOf(itemData.get("img")));
            bean.setColor(String.valueOf(itemData.get("color")));

            listDatas.add(bean);
        }
        // Fewer than 5 items puts all of them on a single page. That size holds for this data
        // only, so the next update starts from the page size set before.
        int pageSize = mPageSize;
        if (listDatas.size() < 5) {
            mPageSize = listDatas.size();
        }
        initView();
        mPageSize = pageSize;
    }

    //手动参数的
    public void updateView(GridViewModel model) {
        // A local lookup, so the public gridview_layout field is not updated by this overload.
        RelativeLayout gridview_layout = findViewById(R.id.gridview_layout);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridview_layout.setLayoutParams(layoutParams);
        gridview_layout.setBackgroundColor(model.getBgColor());
        listDatas = new ArrayList<>();
        isHasSubTitle = false;
        int pageSize = mPageSize;

        // Shrinks the page size before setRows multiplies it.
        if (model.getImgs().size() < 5) {
            mPageSize = model.getImgs().size();
        }

        for(int i = 0;i<model.getImgs().size();i++){
            try {
                // An item whose subtitle cannot be read is still added; only the flag update is
                // skipped.
                if(!TextUtils.isEmpty(model.getImgs().get(i).getSubtitle()) && !"null".equals(model.getImgs().get(i).getSubtitle())){
                    isHasSubTitle = true;
                }
            }catch (Exception e){

            }
            listDatas.add(model.getImgs().get(i));
        }
        // Applied after the shrink above. For example, 3 items with 2 rows give a page size of 3 *
        // 2 = 6. Both hold for this model only.
        setRows(model.getRows());
        initView();
        mPageSize = pageSize;
    }

    public boolean isHasSubTitle() {
        return isHasSubTitle;
    }

    public void setHasSubTitle(boolean hasSubTitle) {
        isHasSubTitle = hasSubTitle;
    }

    /**
     * Rebuilds every page and every dot from listDatas and mPageSize. It must run after one of the
     * updateView overloads has filled listDatas.
     */
    private void initView() {
        viewPager = this.findViewById(R.id.viewPager);
        // 将点点加入到ViewGroup中
        points = this.findViewById(R.id.points);
        //先隐藏 需要再使用
        points.setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // 获取页数
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        // 每个页面都是inflate出一个新实例
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            // Passing viewPager as the parent with attachToRoot false gives the page the
            // ViewPager's layout params without adding it to the ViewPager.
            android.widget.GridView gridView = (android.widget.GridView) inflater.inflate(R.layout.horizontal_grid_layout, viewPager, false);

            // With fewer than 5 items, the column count equals the item count so that the items
            // span the full width.
            if (listDatas.size() < 5) {
                gridView.setNumColumns(listDatas.size());
            }
            //每个页面的gridview
            MyGridViewAdapter adapter = new MyGridViewAdapter(getContext(), listDatas, i, mPageSize);
            adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            if (itemImageWH != 0) {
                adapter.setItemIamgeWH(itemImageWH);
            }
            gridView.setAdapter(adapter);
            viewPagerList.add(gridView);
        }
        //viewpager的适配器
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(adapter);
        // 设置第一个小圆点为选中状态
        ivPoints = new ImageView[totalPage];
        points.removeAllViews();
        for (int i = 0; i < ivPoints.length; i++) {
            // ImageView一写要在for循环里创建
            // 否则不会显示多个
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                // 设置第一页为正在展开
                imageView.setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                // Resource 0 clears the background, so only the current page's dot shows the
                // indicator.
                imageView.setBackgroundResource(0);
            }
            ivPoints[i] = imageView;
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            pointParams.leftMargin = 0;
            pointParams.rightMargin = 0;
            points.addView(imageView, pointParams);
        }
        // 设置监听事件，随着点击的下一页，进行选中设置
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }


    // 设置选中的ImageView
    private void setImageBackground(int selectItems) {
        // Marks only the dot at selectItems; every other dot is cleared.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.mipmap.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Forwards taps on the whole view to the listener given to setOnClickListener.
        if (clickListener != null)
            clickListener.onClick(v);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 改变小圆点的背景
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
