package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.by.yuquan.app.component.model.GridViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GridView's paged grid: the items from pageIndex * pageSize up to the next page,
 * shown as GridViewGroupAdapter shows them. A tap reports the item's index in the whole list, so
 * the receiver can index the list it gave GridView.
 */
public class MyGridViewAdapter extends GridViewGroupAdapter {
    private int start;
    private AdapterView.OnItemClickListener onItemClickListener;

    public MyGridViewAdapter(Context context, List<GridViewModel.GridMode> all, int pageIndex, int pageSize) {
        super(context, new ArrayList<>(all.subList(pageIndex * pageSize, Math.min((pageIndex + 1) * pageSize, all.size()))));
        this.start = pageIndex * pageSize;
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Icon width and height in dp.
     */
    public void setItemIamgeWH(int itemImageWH) {
        setW_h(itemImageWH);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // GridView registers no item listener on its pages, so the tap is delivered from here.
        final int index = start + position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((AdapterView<?>) parent, v, index, index);
                }
            }
        });
        return convertView;
    }
}
