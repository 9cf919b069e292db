package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单: tabs 全部/已结算/已付款/已失效 over the user's own orders. Opened without "notmenu",
 * it first asks for the order entries and, when the server names any, shows the order menu
 * (MyOrderMenuFragment) instead; the menu's order row opens this screen again with "notmenu".
 */
public class MyOrderMainActivity extends BaseActivity {

    /**
     * The server's order types, rows {id, name, ischecked}. MyTeamOrderFragment's type popup shows
     * this same list and writes the ischecked flags into it.
     */
    public static ArrayList<HashMap> ORDER_TYPES = new ArrayList<>();
    /**
     * The order type last chosen in the type popup, as a string; order lists made afterwards start
     * with it. Empty until a type is chosen.
     */
    public static String ORDER_TYPE_INTO = "";

    private TabLayout myorder_tablayout;
    private ViewPager myorder_viewpager;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myordermainactivity_layout);
        myorder_tablayout = findViewById(R.id.myorder_tablayout);
        myorder_viewpager = findViewById(R.id.myorder_viewpager);
        setTitleName("我的订单");
        initHandler();
        initOrderTypes();
        if (getIntent().getBooleanExtra("notmenu", false)) {
            initViewPager();
        } else {
            initOrderEntry();
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0://订单类型
                        ORDER_TYPES = (ArrayList<HashMap>) msg.obj;
                        break;
                    case 1://订单入口菜单
                        showMenu((ArrayList) msg.obj);
                        break;
                    case 2://没有菜单，直接显示订单
                        initViewPager();
                        break;
                }
                return false;
            }
        });
    }

    private void initOrderTypes() {
        ConfigService.getInstance(this).getOrderTypeConfig("", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof ArrayList) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    /**
     * A non-empty entry list shows the menu; anything else goes straight to the orders.
     */
    private void initOrderEntry() {
        MySelfService.getInstance(this).getOrderEntry(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Object data = msg.get("data");
                if ("0".equals(String.valueOf(msg.get("code"))) && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void fail(HashMap map) {
                success(map);
            }
        }, this));
    }

    /**
     * The menu fragment has its own title bar and covers the whole screen.
     */
    private void showMenu(ArrayList entries) {
        findViewById(R.id.myorder_menu_content).setVisibility(View.VISIBLE);
        switchFragment(R.id.myorder_menu_content, new MyOrderMenuFragment(entries)).commitAllowingStateLoss();
    }

    private void initViewPager() {
        // Titles and fragments are paired by index.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        ArrayList<String> list_Title = new ArrayList<>();
        fragmentList.add(new OrderListFragment(1, "all"));
        fragmentList.add(new OrderListFragment(1, "1"));
        fragmentList.add(new OrderListFragment(1, "0"));
        fragmentList.add(new OrderListFragment(1, "2"));
        list_Title.add("全部");
        list_Title.add("已结算");
        list_Title.add("已付款");
        list_Title.add("已失效");

        myorder_viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        myorder_tablayout.setupWithViewPager(myorder_viewpager);
    }
}
