package com.by.yuquan.app.myselft.profit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收益明细: the income detail rows (title, money, created_at) a page at a time; the next page loads
 * when the list is scrolled to its end, until a page comes back empty.
 */
public class IncomeDetailActivity extends BaseActivity {

    private ListView listView;
    private SimpleAdapter adapter;
    private ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private Handler handler;
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incomedetailactivity_layout);
        setTitleName("收益明细");
        initHandler();
        listView = findViewById(R.id.incomedetail_listview);
        listView.setEmptyView(findViewById(R.id.incomedetail_empty));
        adapter = new SimpleAdapter(this, rows, R.layout.incomedetailactivity_item,
                new String[]{"title", "created_at", "money"},
                new int[]{R.id.item_title, R.id.item_time, R.id.item_money});
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && hasMore) {
                    initData(page + 1);
                }
            }
        });
        initData(1);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // what 0: rows of page arg1; what 1: the request failed.
                loading = false;
                switch (msg.what) {
                    case 0:
                        ArrayList list = (ArrayList) msg.obj;
                        page = msg.arg1;
                        if (page == 1) {
                            rows.clear();
                        }
                        hasMore = list.size() > 0;
                        for (int i = 0; i < list.size(); i++) {
                            HashMap obj = (HashMap) list.get(i);
                            HashMap<String, String> row = new HashMap<>();
                            row.put("title", String.valueOf(obj.get("title")));
                            row.put("created_at", String.valueOf(obj.get("created_at")));
                            row.put("money", String.valueOf(obj.get("money")));
                            rows.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    private void initData(final int toPage) {
        loading = true;
        MySelfService.getInstance(this).getIncomeDetail(toPage, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof ArrayList) {
                    message.what = 0;
                    message.arg1 = toPage;
                    message.obj = msg.get("data");
                } else {
                    message.what = 1;
                }
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(1);
            }
        }, this));
    }
}
