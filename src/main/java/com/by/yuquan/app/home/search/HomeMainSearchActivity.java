/*
 * Keeps every loaded result in goods, which backs both the adapter and the row clicks. Pages
 * through GoodService.search with page, loading and hasMore. loadPage runs once from onCreate and
 * again whenever the scroll listener sees the last row on screen, with at most one request out at
 * a time. Replies are posted to the main thread. There a non-"0" code or an empty page stops
 * loading for good, while data is appended and moves page on. A tapped row's map goes to the goods
 * page that type selects.
 */
package com.by.yuquan.app.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search results for the keyword ("keywork" extra) on one platform ("type": 0 淘宝, 1 京东,
 * 2 拼多多). Pages load as the list reaches its end; a tap opens that platform's goods page.
 */
public class HomeMainSearchActivity extends BaseActivity {

    /**
     * Raw result maps in server order; a map's index here equals its list position, which
     * onItemClick and getView rely on.
     */
    private final ArrayList<HashMap> goods = new ArrayList<>();
    private GoodsAdapter adapter;

    /**
     * Any value other than 1 or 2, including a missing extra, opens the 淘宝 page in openGoods.
     */
    private int type;
    private String keyword;
    /**
     * The next page to request; it starts at 1 and moves on only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * True while a request is out; loadPage ignores calls until the reply clears it.
     */
    private boolean loading;
    /**
     * Never set back to true, so once paging stops it stays stopped for this screen's lifetime.
     */
    private boolean hasMore = true;

    /**
     * Created on the main thread, so replies posted to it change goods and the adapter there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homemainsearchactivity_layout);
        setTitleName("搜索结果");
        keyword = getIntent().getStringExtra("keywork");
        type = getIntent().getIntExtra("type", 0);

        ListView listView = findViewById(R.id.search_listview);
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGoods(goods.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Can fire many times at one position; loadPage's own guards keep that from
                // sending duplicates. totalItemCount > 0 skips the empty list that onCreate
                // already loads. For example, with 20 rows, first visible 15 and 5 visible, 15 + 5
                // >= 20 asks for more.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        GoodService.getInstance(this).search(type, keyword, page, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that every outcome frees the next load; hasMore decides
                        // whether one will be sent.
                        loading = false;
                        // Compared as text so that a numeric or string code matches "0"; a missing
                        // code becomes "null" and counts as an error.
                        if (!"0".equals(String.valueOf(msg.get("code")))) {
                            hasMore = false;
                            ToastUtils.showCenter(HomeMainSearchActivity.this, String.valueOf(msg.get("msg")));
                            return;
                        }
                        // data must be a list of result maps; each one becomes a row as it is.
                        ArrayList list = (ArrayList) msg.get("data");
                        if (list == null || list.isEmpty()) {
                            hasMore = false;
                            // The "not found" toast appears only when the very first page is
                            // empty; an empty later page just ends paging.
                            if (goods.isEmpty()) {
                                ToastUtils.showCenter(HomeMainSearchActivity.this, "没有找到相关商品");
                            }
                            return;
                        }
                        // For example, after page 1 has data the next request asks for page 2.
                        page++;
                        goods.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
                // A fail map goes through the same code check, so any code other than "0" shows
                // its msg and ends paging.
                success(map);
            }
        }, this));
    }

    /**
     * The whole result map travels as the "good" extra; HashMap is Serializable, so this works as
     * long as its values are serializable too.
     */
    private void openGoods(HashMap good) {
        Class target;
        switch (type) {
            case 1:
                target = ShopJingDongInfoactivity.class;
                break;
            case 2:
                target = ShopPddInfoactivity.class;
                break;
            default:
                target = ShopTaobaoInfoactivity.class;
                break;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("good", good);
        startActivity(intent);
    }

    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call to keep a reused row
            // free of old data.
            if (convertView == null) {
                convertView = LayoutInflater.from(HomeMainSearchActivity.this).inflate(R.layout.homemainsearchactivity_item, parent, false);
            }
            // A key missing from the map shows as the text "null", since String.valueOf and string
            // concatenation both turn null into it.
            HashMap good = goods.get(position);
            ((TextView) convertView.findViewById(R.id.goods_title)).setText(String.valueOf(good.get("title")));
            ((TextView) convertView.findViewById(R.id.goods_coupon_price)).setText("券后 ¥" + good.get("coupon_price"));
            ((TextView) convertView.findViewById(R.id.goods_zk_final_price)).setText("原价 ¥" + good.get("zk_final_price"));
            // Calling into again on a recycled ImageView replaces its earlier Glide request, so a
            // reused row shows its own image.
            Glide.with(HomeMainSearchActivity.this).load(String.valueOf(good.get("img_url")))
                    .placeholder(R.mipmap.default_img).into((ImageView) convertView.findViewById(R.id.goods_img));
            return convertView;
        }
    }
}
