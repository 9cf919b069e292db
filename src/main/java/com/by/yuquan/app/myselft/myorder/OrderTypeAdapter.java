/*
 * An adapter that draws the rows of the order-type popup from a list of maps owned by the caller,
 * and reports taps to one listener. Highlighting follows each row's "ischecked", so the caller
 * changes those values and notifies the adapter to move the highlight.
 * setOnorderTypeItemCliclLister needs to be called before the first tap, since onClick calls the
 * listener without a check.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the order-type popup: each row shows its "name", in the highlight colour when its
 * "ischecked" is 1. A tap reports the row's position, its "id" as the type, and its text view.
 */
public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference, so changes the caller makes show after a notify.
     */
    private ArrayList<HashMap> list;
    private OnorderTypeItemCliclLister onorderTypeItemCliclLister;

    public interface OnorderTypeItemCliclLister {
        void onItemsClick(int position, int type, TextView v);
    }

    public OrderTypeAdapter(Context context, ArrayList<HashMap> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnorderTypeItemCliclLister(OnorderTypeItemCliclLister onorderTypeItemCliclLister) {
        this.onorderTypeItemCliclLister = onorderTypeItemCliclLister;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ordertypeadapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final HashMap row = list.get(position);
        viewHolder.ordertype_name.setText(String.valueOf(row.get("name")));
        // Comparing as text lets "1" stored as a string or an Integer both count as checked; any
        // other value, a missing one included, gets the plain colour.
        if ("1".equals(String.valueOf(row.get("ischecked")))) {
            viewHolder.ordertype_name.setTextColor(ColorUtil.formtColor("#FFFF5847"));
        } else {
            viewHolder.ordertype_name.setTextColor(ColorUtil.formtColor("#FF333333"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's id must read as an integer; any other text makes Integer.valueOf throw
                // a NumberFormatException.
                int type = Integer.valueOf(String.valueOf(row.get("id")));
                // The text view is handed over so the caller can restyle the tapped row directly.
                onorderTypeItemCliclLister.onItemsClick(position, type, viewHolder.ordertype_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ordertype_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ordertype_name = itemView.findViewById(R.id.ordertype_name);
        }
    }
}
