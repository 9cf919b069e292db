package com.by.yuquan.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GridView's paged grid: the items from pageIndex * pageSize up to the next page,
 * each an icon, its name and an optional subtitle. A tap reports the item's index in the whole
 * list, so the receiver can index the list it gave GridView.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewModel.GridMode> listData;
    private int pageIndex;
    private int pageSize;
    /**
     * Icon width and height in dp.
     */
    private int itemImageWH = 40;
    private AdapterView.OnItemClickListener onClickListener;

    public MyGridViewAdapter(Context context, List<GridViewModel.GridMode> all, int pageIndex, int pageSize) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        int start = pageIndex * pageSize;
        int end = Math.min(start + pageSize, all.size());
        listData = new ArrayList<>(all.subList(start, end));
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Icon width and height in dp.
     */
    public void setItemIamgeWH(int itemImageWH) {
        this.itemImageWH = itemImageWH;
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
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mygridviewadapter_item, parent, false);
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
        layoutParams.width = ScreenTools.instance(context).dip2px(itemImageWH);
        layoutParams.height = layoutParams.width;
        holder.grid_item_img.setLayoutParams(layoutParams);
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
            holder.grid_item_subtitle.setVisibility(View.GONE);
        }

        // GridView registers no item listener on its pages, so the tap is delivered from here.
        final int index = pageIndex * pageSize + position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onItemClick((AdapterView<?>) parent, v, index, index);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView grid_item_img;
        TextView grid_item_name;
        TextView grid_item_subtitle;
    }
}
