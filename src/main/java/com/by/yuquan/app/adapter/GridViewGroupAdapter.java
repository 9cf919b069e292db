/*
 * Adapts a list of grid items into rows of icon, name and subtitle. getView reuses recycled views
 * through a ViewHolder kept in the view's tag. It sizes the icon square from w_h in dp and loads
 * the icon with Glide. It applies the name colour and subtitle only when the config actually holds
 * a value.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.List;

/**
 * Grid items: an icon, its name and an optional subtitle. In GridViewGroup's non-scrolling grid
 * taps are left to the grid's own item listener; MyGridViewAdapter pages them for GridView.
 */
public class GridViewGroupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held, not copied; after the caller changes the list it must call notifyDataSetChanged.
     */
    private List<GridViewModel.GridMode> listData;
    /**
     * Icon width and height in dp.
     */
    private int w_h = 40;

    /**
     * listData must not be null, because getCount reads its size.
     */
    public GridViewGroupAdapter(Context context, List<GridViewModel.GridMode> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Icon width and height in dp.
     */
    public void setW_h(int w_h) {
        // This takes effect for views bound after the call, so set it before the adapter is
        // attached or notify it afterwards.
        this.w_h = w_h;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position; items have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled, and its three child views are looked up
        // once and kept in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridviewgroupadapter_item, parent, false);
            holder = new ViewHolder();
            holder.grid_item_img = convertView.findViewById(R.id.grid_item_img);
            holder.grid_item_name = convertView.findViewById(R.id.grid_item_name);
            holder.grid_item_subtitle = convertView.findViewById(R.id.grid_item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridViewModel.GridMode mode = listData.get(position);

        ViewGroup.LayoutParams layoutParams = holder.grid_item_img.getLayoutParams();
        // Width and height are both set from w_h, so the icon is always square: at the default of
        // 40, it is dip2px(40) pixels on each side.
        layoutParams.width = ScreenTools.instance(context).dip2px(w_h);
        layoutParams.height = layoutParams.width;
        holder.grid_item_img.setLayoutParams(layoutParams);
        // The default image shows while the icon loads and also when loading fails, including for
        // an empty url.
        Glide.with(context).load(mode.getImage())
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(holder.grid_item_img);

        holder.grid_item_name.setText(mode.getName());
        // A colour the config left out arrives as the text "null" and keeps the layout colour.
        if (!TextUtils.isEmpty(mode.getColor()) && !"null".equals(mode.getColor())) {
            holder.grid_item_name.setTextColor(ColorUtil.formtColor(mode.getColor()));
        }
        if (!TextUtils.isEmpty(mode.getSubtitle()) && !"null".equals(mode.getSubtitle())) {
            holder.grid_item_subtitle.setText(mode.getSubtitle());
            holder.grid_item_subtitle.setVisibility(View.VISIBLE);
        } else {
            // Hiding the subtitle here matters because a recycled view may still show the subtitle
            // of the item it held before.
            holder.grid_item_subtitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row so that rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView grid_item_img;
        TextView grid_item_name;
        TextView grid_item_subtitle;
    }
}
