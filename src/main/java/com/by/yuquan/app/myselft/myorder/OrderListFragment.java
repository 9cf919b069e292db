/*
 * A fragment that shows one paged list of orders, asking the order service for a page and drawing
 * the rows in a RecyclerView. onViewCreated builds the list and the handler, then loads page 1;
 * scrolling to the last row asks for the next page. initData sends each request tagged with a
 * fresh requestCount, and the reply comes back to the handler as a message. The handler drops
 * replies that newer requests have overtaken, then replaces or extends data, which the adapter
 * shares. page, loading and hasMore are written by both initData and the handler, and all of them
 * gate the scroll listener.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tab of orders: kind 1 the user's own, 2 the team's; status "all", "1" 已结算, "0" 已付款 or
 * "2" 已失效; one order type (1 天猫, 2 京东, 3 拼多多) and an optional time. Rows come in the
 * server's order (newest first), a page at a time; the next page loads at the end of the list.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

    private int kind = 1;
    private String status = "all";
    private int orderType = 1;
    private String time = "";
    /**
     * The last page actually shown; only the handler sets it, from a successful reply, so a failed
     * request leaves it unchanged and the next scroll to the end asks for the same page again.
     */
    private int page = 1;
    /**
     * True from the moment initData sends a request until the handler takes in the reply of the
     * newest request, success or failure; while it is true, the scroll listener asks for nothing.
     */
    private boolean loading = false;
    /**
     * Turns false after a page comes back empty, ending paging until a refresh sets it back.
     */
    private boolean hasMore = true;
    /**
     * Counts requests, so a reply overtaken by a newer request is dropped.
     */
    private int requestCount = 0;

    private RecyclerView orderlist_recyclerview;
    private TextView orderlist_empty;
    /**
     * The same list object is handed to OrderAdapter, so the handler changes it in place and then
     * only notifies the adapter.
     */
    private ArrayList<HashMap> data = new ArrayList<>();
    private OrderAdapter adapter;
    private Handler handler;

    public OrderListFragment() {
        super();
        initOrderType();
    }

    /**
     * kind and status live only in fields, not in fragment arguments, so a fragment the system
     * recreates through the no-arg constructor falls back to 1 and "all".
     */
    public OrderListFragment(int kind, String status) {
        this.kind = kind;
        this.status = status;
        initOrderType();
    }

    /**
     * A list starts with the type last chosen in the type popup, else 1 (天猫).
     */
    private void initOrderType() {
        try {
            // Any value that fails to parse as an integer ends in the catch.
            orderType = Integer.valueOf(MyOrderMainActivity.ORDER_TYPE_INTO);
        } catch (Exception e) {
            orderType = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderlistfragment_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before the initData call below, because initData returns early
        // while handler is null.
        initHandler();
        orderlist_empty = mView.findViewById(R.id.orderlist_empty);
        orderlist_recyclerview = mView.findViewById(R.id.orderlist_recyclerview);
        final LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        orderlist_recyclerview.setLayoutManager(layoutManager);
        orderlist_recyclerview.setAdapter(adapter = new OrderAdapter(getContext(), data));
        orderlist_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 rows, page 2 is asked for once the last visible position reaches 19; the
                // size check keeps an empty list from paging, and loading stops repeat requests
                // from further scroll events.
                if (!loading && hasMore && data.size() > 0 && layoutManager.findLastVisibleItemPosition() >= data.size() - 1) {
                    initData(page + 1, time, orderType, false);
                }
            }
        });
        initData(1, time, orderType, true);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // what 0: rows of page arg1 for request arg2; what 1: request arg2 failed.
                if (msg.arg2 != requestCount) {
                    // A stale reply returns before loading is reset, because the newer request
                    // still owns that flag and its own reply will clear it.
                    return false;
                }
                // Reset for both message kinds; a what-1 failure matches no case and changes
                // nothing else.
                loading = false;
                switch (msg.what) {
                    case 0:
                        ArrayList list = (ArrayList) msg.obj;
                        // page comes from the reply rather than from the request, so it only
                        // advances once rows for that page have actually arrived.
                        page = msg.arg1;
                        // Page 1 means a refresh or the first load, so the old rows go before the
                        // new ones are added.
                        if (page == 1) {
                            data.clear();
                        }
                        // An empty page ends paging: if page 3 returns 0 rows, hasMore turns false
                        // and scrolling asks for no page 4.
                        hasMore = list.size() > 0;
                        data.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty view follows the whole list, not just the last page, so an
                        // empty later page keeps the rows already shown.
                        orderlist_empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Keeps time and orderType for later pages and loads page. Without a view it only keeps them;
     * the next view made loads page 1 with them.
     *
     * @param refresh true replaces the rows shown with the page; page is then 1
     */
    public void initData(int page, String time, int orderType, boolean refresh) {
        this.time = time;
        this.orderType = orderType;
        // Before onViewCreated there is nowhere to show rows, so only time and orderType are kept.
        if (handler == null || getView() == null) {
            return;
        }
        if (refresh) {
            // A refresh starts paging afresh, even after an earlier empty page ended it.
            hasMore = true;
        }
        loading = true;
        final int toPage = page;
        // Each request gets the next number; if a refresh becomes request 5 while request 4 for
        // page 2 is still out, the reply to 4 no longer matches requestCount and the handler drops
        // it.
        final int request = ++requestCount;
        MySelfService.getInstance(getContext()).getOrderList(kind, status, orderType, time, page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.arg2 = request;
                // Only code "0" with a list in data counts as rows; any other reply becomes a
                // what-1 failure.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof ArrayList) {
                    message.what = 0;
                    message.arg1 = toPage;
                    message.obj = msg.get("data");
                } else {
                    message.what = 1;
                }
                // The reply is passed through the handler, which was made on the thread of
                // onViewCreated, so the list and views are changed there.
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                // Failures go through the same check, so an error map normally ends as a what-1
                // message that only clears loading.
                success(map);
            }
        }, this));
    }

    /**
     * Shows the orders of time, from page 1, with the current order type.
     */
    public void searchFromTime(String time) {
        initData(1, time, orderType, true);
    }

    /**
     * Rows carry title, order_sn, price, commission, status, type, created_at and img.
     */
    private static class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
        private Context context;
        private ArrayList<HashMap> list;

        OrderAdapter(Context context, ArrayList<HashMap> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.orderlistfragment_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HashMap obj = list.get(position);
            holder.order_title.setText(String.valueOf(obj.get("title")));
            holder.order_sn.setText("订单号：" + obj.get("order_sn"));
            holder.order_price.setText("付款金额：¥" + obj.get("price"));
            holder.order_commission.setText("预估收益：¥" + obj.get("commission"));
            holder.order_time.setText(String.valueOf(obj.get("created_at")));

            // Only "1", "0" and "2" get a label; any other status, a missing one included, leaves
            // the label empty.
            String status = String.valueOf(obj.get("status"));
            if ("1".equals(status)) {
                holder.order_status.setText("已结算");
            } else if ("0".equals(status)) {
                holder.order_status.setText("已付款");
            } else if ("2".equals(status)) {
                holder.order_status.setText("已失效");
            } else {
                holder.order_status.setText("");
            }

            // Only "2" and "3" pick their own logo; every other type, a missing one included,
            // shows the 天猫 icon.
            String type = String.valueOf(obj.get("type"));
            if ("2".equals(type)) {
                holder.order_from_logo.setImageResource(R.mipmap.jidong_icon);
            } else if ("3".equals(type)) {
                holder.order_from_logo.setImageResource(R.mipmap.pinduoduo_icon);
            } else {
                holder.order_from_logo.setImageResource(R.mipmap.tianmao_icon);
            }

            // String.valueOf turns a missing img into the text "null", which is why that string is
            // checked along with the empty one.
            String img = String.valueOf(obj.get("img"));
            if (TextUtils.isEmpty(img) || "null".equals(img)) {
                holder.order_img.setImageResource(R.mipmap.default_img);
            } else {
                // The default image stands in both while loading and when the load fails.
                Glide.with(context).load(img).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.order_img);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView order_img;
            ImageView order_from_logo;
            TextView order_title;
            TextView order_sn;
            TextView order_price;
            TextView order_commission;
            TextView order_status;
            TextView order_time;

            ViewHolder(View itemView) {
                super(itemView);
                order_img = itemView.findViewById(R.id.order_img);
                order_from_logo = itemView.findViewById(R.id.order_from_logo);
                order_title = itemView.findViewById(R.id.order_title);
                order_sn = itemView.findViewById(R.id.order_sn);
                order_price = itemView.findViewById(R.id.order_price);
                order_commission = itemView.findViewById(R.id.order_commission);
                order_status = itemView.findViewById(R.id.order_status);
                order_time = itemView.findViewById(R.id.order_time);
            }
        }
    }
}
