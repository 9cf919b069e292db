/*
 * Gives PagedListActivity the layout, title, list and empty views, a row layout, and keys paired
 * with view ids. It then turns each server record into a row of strings and fetches pages from
 * MySelfService.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.PagedListActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 提现记录: the user's withdrawals (amount, status, created_at) a page at a time.
 */
public class WithdrawRecordActivity extends PagedListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys and view ids pair by index: amount goes to item_amount, status to item_status and
        // created_at to item_time. toRow must fill exactly these keys.
        initList(R.layout.withdrawrecordactivity_layout, "提现记录", R.id.withdrawrecord_listview, R.id.withdrawrecord_empty,
                R.layout.withdrawrecordactivity_item,
                new String[]{"amount", "status", "created_at"},
                new int[]{R.id.item_amount, R.id.item_status, R.id.item_time});
    }

    @Override
    protected HashMap<String, String> toRow(HashMap obj) {
        HashMap<String, String> row = new HashMap<>();
        // For example, an amount of 50 shows as "提现 ¥50", and a missing amount shows as "提现
        // ¥null".
        row.put("amount", "提现 ¥" + obj.get("amount"));
        row.put("status", getStatusName(String.valueOf(obj.get("status"))));
        row.put("created_at", String.valueOf(obj.get("created_at")));
        return row;
    }

    /**
     * status 0 提现中, 1 已到账, 2 提现失败.
     */
    private String getStatusName(String status) {
        if ("1".equals(status)) {
            return "已到账";
        } else if ("2".equals(status)) {
            return "提现失败";
        }
        // Any other status, including a missing one read as "null", shows as 提现中.
        return "提现中";
    }

    @Override
    protected void loadPage(int toPage, OnLoadListener<HashMap> callBack) {
        // The page number and callback are passed through unchanged.
        MySelfService.getInstance(this).getWithdrawList(toPage, callBack);
    }
}
