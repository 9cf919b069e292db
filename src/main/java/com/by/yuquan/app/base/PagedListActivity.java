package com.by.yuquan.app.base;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A title bar over a list loaded a page at a time; the next page loads when the list is scrolled to
 * its end, until a page comes back empty. Subclasses call initList from onCreate, map a server item
 * to a row and ask for a page.
 */
public abstract class PagedListActivity extends BaseActivity {

    private SimpleAdapter adapter;
    private ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private Handler handler;
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    /**
     * Shows layout titled title; listId lists itemLayout rows, their from keys shown in the to views,
     * and emptyId shows while there are none. Then loads page 1.
     */
    protected void initList(int layout, String title, int listId, int emptyId, int itemLayout, String[] from, int[] to) {
        setContentView(layout);
        setTitleName(title);
        initHandler();
        ListView listView = findViewById(listId);
        listView.setEmptyView(findViewById(emptyId));
        adapter = new SimpleAdapter(this, rows, itemLayout, from, to);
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

    /**
     * The row shown for one item of a page.
     */
    protected abstract HashMap<String, String> toRow(HashMap obj);

    /**
     * Asks the server for page toPage.
     */
    protected abstract void loadPage(int toPage, OnLoadListener<HashMap> callBack);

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
                            rows.add(toRow((HashMap) list.get(i)));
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
        loadPage(toPage, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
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
