/*
 * Fetches the server's hot-search keywords once per view creation and shows them as tags in the
 * GridLayout. tagLayout and handler are set in onCreateView before initData starts the request,
 * because the reply path uses both. A reply counts only when its code is "0" and its data is a
 * list. The list is then posted to the handler, and showTags inflates one tag per entry.
 */
package com.by.yuquan.app.superSearch;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门搜索: the server's hot keywords as tags inside SuperSearchFragment. Each tag's tag is its
 * keyword, and a tap goes to the listener the parent set.
 */
public class YouLoveRecommendfragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until the parent calls setListener; taps are ignored while it is null.
     */
    private View.OnClickListener listener;
    private GridLayout tagLayout;
    private Handler handler;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.youloverecommendfragment_layout, container, false);
        tagLayout = mView.findViewById(R.id.hot_tag_layout);
        // Created on the thread that runs onCreateView, so showTags runs there too, not on the
        // request's callback thread.
        handler = new Handler();
        initData();
        return mView;
    }

    private void initData() {
        GoodService.getInstance(getContext()).getSearchHot(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Any other code, or data that is not an ArrayList, leaves the tag area empty.
                // fail does the same.
                if (!"0".equals(String.valueOf(msg.get("code"))) || !(msg.get("data") instanceof ArrayList)) {
                    return;
                }
                ArrayList list = (ArrayList) msg.get("data");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTags(list);
                    }
                });
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    private void showTags(ArrayList list) {
        for (Object item : list) {
            // Entries need not be strings: a number 5 becomes the keyword "5".
            String keyword = String.valueOf(item);
            // The parent is passed so the GridLayout's layout params are applied, but attachToRoot
            // is false because addView below does the attaching. The item layout's root must be a
            // TextView for the cast to work.
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.youloverecommendfragment_item, tagLayout, false);
            tag.setText(keyword);
            tag.setTag(keyword);
            tag.setOnClickListener(this);
            tagLayout.addView(tag);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tapped view itself is forwarded, so the parent reads the keyword back through
            // getTag.
            listener.onClick(v);
        }
    }
}
