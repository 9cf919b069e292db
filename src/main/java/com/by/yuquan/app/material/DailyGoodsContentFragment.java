package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the material feed: the posts of category cid under pid, loaded from the server a
 * page at a time into DailyGoodsContentAdapter. The next page loads when the list is scrolled to
 * its end.
 */
@SuppressLint("ValidFragment")
public class DailyGoodsContentFragment extends BaseFragment {
    private String TAG = "DailyGoodsContentFragment";

    private String cid = "all";
    private String pid = "";

    private RecyclerView dailygoodscontent_list;
    private DailyGoodsContentAdapter adapter;
    /**
     * Kept across view rebuilds, so a page that comes back into the pager shows what it had.
     */
    private ArrayList<HashMap> list = new ArrayList<>();
    /**
     * The last page loaded; 0 before the first reply.
     */
    private int page = 0;
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back empty.
     */
    private boolean hasMore = true;
    private Handler handler;

    public DailyGoodsContentFragment() {
    }

    /**
     * The pager and fragmentid are not needed: the category comes from setCid and setPid.
     */
    public DailyGoodsContentFragment(ViewPager viewPager, String fragmentid) {
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before the first load, because the reply posts to it.
        initHandler();
        initView();
        if (list.size() == 0) {
            loadData(1);
        }
    }

    private void initView() {
        dailygoodscontent_list = mView.findViewById(R.id.dailygoodscontent_list);
        dailygoodscontent_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built on the main thread with the activity: its handler and dialogs need both.
        adapter = new DailyGoodsContentAdapter(getActivity(), list);
        dailygoodscontent_list.setAdapter(adapter);
        dailygoodscontent_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the bottom of the list the next page is asked for.
                if (dy > 0 && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadData(page + 1);
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0://一页数据, arg1 is its page number
                        isLoading = false;
                        ArrayList data = (ArrayList) msg.obj;
                        list.addAll(data);
                        page = msg.arg1;
                        if (data.size() == 0) {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case -1://加载失败
                        isLoading = false;
                        Log.i(TAG, "=====加载失败=====" + msg.obj);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for one page of this category. Only one request runs at a time.
     */
    private void loadData(final int toPage) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        GoodService.getInstance(getContext()).getMaterialData(cid, pid, toPage, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof ArrayList) {
                    message.what = 0;
                    message.obj = msg.get("data");
                    message.arg1 = toPage;
                } else {
                    message.what = -1;
                    message.obj = msg.get("msg");
                }
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {
                success(msg);
            }
        }, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a share started on one of this page's rows: the adapter counts it when the
        // share screen set ISSHAREOK, and clears the pending share. Every page in the pager
        // resumes, so only the page that holds the shared row may call it.
        int position = DailyGoodsContentAdapter.SHARE_POSITION;
        if (adapter != null && DailyGoodsContentAdapter.SHARE_OBJ != null
                && position >= 0 && position < list.size()
                && list.get(position) == DailyGoodsContentAdapter.SHARE_OBJ) {
            adapter.shareBack();
        }
    }
}
