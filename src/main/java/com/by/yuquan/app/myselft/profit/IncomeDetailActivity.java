/*
 * Fills the shared paged list screen of PagedListActivity with income rows. onCreate passes the
 * layout, title, list, empty view and item layout; loadPage asks the service for one page, and
 * toRow turns each reply map into the strings the item layout shows.
 */
package com.by.yuquan.app.myselft.profit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.PagedListActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 收益明细: the income detail rows (title, money, created_at) a page at a time.
 */
public class IncomeDetailActivity extends PagedListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys and view ids pair by position: title goes to item_title, created_at to item_time,
        // money to item_money.
        initList(R.layout.incomedetailactivity_layout, "收益明细", R.id.incomedetail_listview, R.id.incomedetail_empty,
                R.layout.incomedetailactivity_item,
                new String[]{"title", "created_at", "money"},
                new int[]{R.id.item_title, R.id.item_time, R.id.item_money});
    }

    @Override
    protected HashMap<String, String> toRow(HashMap obj) {
        HashMap<String, String> row = new HashMap<>();
        row.put("title", String.valueOf(obj.get("title")));
        row.put("created_at", String.valueOf(obj.get("created_at")));
        row.put("money", String.valueOf(obj.get("money")));
        return row;
    }

    @Override
    protected void loadPage(int toPage, OnLoadListener<HashMap> callBack) {
        // The callback is passed through unchanged, so PagedListActivity reads the reply itself.
        MySelfService.getInstance(this).getIncomeDetail(toPage, callBack);
    }
}
