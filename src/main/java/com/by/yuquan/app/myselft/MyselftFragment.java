/*
 * Shows a logged-out prompt, or the logged-in user's profile and earnings, above page components
 * built from the server design. onViewCreated asks for the design once. onResume and
 * onHiddenChanged(false) call initUser, which checks the stored TOKEN and then either resets the
 * views or fetches user info and income. Each reply posts its view work through handler, and each
 * posted step first checks a bound field for null because unbinding clears them. Taps open login
 * (only while logged out), settings or the profit screen, or copy the invite code.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.GridViewGroup;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.profit.ProfitMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的: the user's name, invite code, level and earnings when logged in, a login entry when not,
 * and the my-page components of the app design ("myself") built into grounp.
 */
public class MyselftFragment extends BaseFragment {
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.benyuyugu)
    public TextView benyuyugu;
    @BindView(R.id.shangyueyugu)
    public TextView shangyueyugu;
    @BindView(R.id.shangyuejiesuan)
    public TextView shangyuejiesuan;
    @BindView(R.id.jinriyugu)
    public TextView jinriyugu;
    @BindView(R.id.user_level)
    public TextView user_level;
    @BindView(R.id.grounp)
    public LinearLayout group;
    @BindView(R.id.lv_layout)
    public LinearLayout lv_layout;
    @BindView(R.id.yqm_layout)
    public RelativeLayout yqm_layout;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myselftfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        // Created on the UI thread: service replies arrive on a worker thread and post here.
        handler = new Handler();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The design is requested only when the view is created, so the component rows are added
        // once per view and are not rebuilt on resume.
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done on another screen shows on return.
        initUser();
    }

    /**
     * A tab is hidden and shown rather than paused, so showing it again reloads the user as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initUser();
        }
    }

    private boolean isLogin() {
        // A missing token comes back as the default "", and a stored null prints as "null". Both
        // count as logged out.
        String token = String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", ""));
        return !TextUtils.isEmpty(token) && !"null".equals(token);
    }

    private void initUser() {
        // When logged out, no request is made and the views fall back to the login prompt and zero
        // earnings.
        if (!isLogin()) {
            showLogout();
            return;
        }
        // The user-info and income requests are independent and may answer in either order. Each
        // one updates only its own views.
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") != null) {
                    final HashMap data = (HashMap) msg.get("data");
                    // The data map is saved as JSON under USERINFO before the post, so it is
                    // stored even when the view is already gone.
                    SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(data));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showUser(data);
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));

        // Earnings summary keys: today, this_month, last_month, last_month_settle.
        MySelfService.getInstance(getContext()).getIncome(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") != null) {
                    final HashMap data = (HashMap) msg.get("data");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // All four earnings views are bound and cleared together, so checking
                            // one covers the rest.
                            if (jinriyugu == null) {
                                return;
                            }
                            // For example, a missing today key shows "0.00", while a present 12.5
                            // shows as String.valueOf renders it.
                            jinriyugu.setText(money(data.get("today")));
                            benyuyugu.setText(money(data.get("this_month")));
                            shangyueyugu.setText(money(data.get("last_month")));
                            shangyuejiesuan.setText(money(data.get("last_month_settle")));
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    /**
     * Applies no number formatting. A missing value, which String.valueOf turns into "null", or an
     * empty string becomes "0.00"; any other value is shown as-is.
     */
    private String money(Object value) {
        String str = String.valueOf(value);
        return TextUtils.isEmpty(str) || "null".equals(str) ? "0.00" : str;
    }

    /**
     * Like money, but a missing value becomes empty text. It is used for names, codes and the
     * avatar URL.
     */
    private String text(Object value) {
        String str = String.valueOf(value);
        return "null".equals(str) ? "" : str;
    }

    private void showLogout() {
        if (userName == null) {
            return;
        }
        userName.setText("登录/注册");
        user_yqm.setText("");
        user_level.setText("");
        // Hides the invite-code and level rows, which showUser shows again.
        yqm_layout.setVisibility(View.GONE);
        lv_layout.setVisibility(View.GONE);
        // Puts back the default picture so a previous user's avatar does not stay after logout.
        user_logo.setImageResource(R.mipmap.userlogo);
        jinriyugu.setText("0.00");
        benyuyugu.setText("0.00");
        shangyueyugu.setText("0.00");
        shangyuejiesuan.setText("0.00");
    }

    private void showUser(HashMap data) {
        // The reply may come after the view is gone (unbind nulls the fields).
        if (userName == null) {
            return;
        }
        userName.setText(text(data.get("nickname")));
        user_yqm.setText(text(data.get("invite_code")));
        user_level.setText(text(data.get("level_name")));
        yqm_layout.setVisibility(View.VISIBLE);
        lv_layout.setVisibility(View.VISIBLE);
        // With no avatar, user_logo keeps whatever it last showed, such as the default set by
        // showLogout.
        String avatar = text(data.get("avatar"));
        if (!TextUtils.isEmpty(avatar)) {
            // The default logo is shown while the image loads and again if loading fails.
            Glide.with(this).load(avatar).placeholder(R.mipmap.userlogo).error(R.mipmap.userlogo).into(user_logo);
        }
    }

    /**
     * The design's reply data is {"components": [{"name": "gridview" | "gridviewgroup", "params":
     * {...}}]}; each params map is turned into the LinkedTreeMap the component's updateView reads.
     */
    private void initComponents() {
        // Only a reply whose data is a map holding a components list adds anything. Other replies
        // and failures leave group empty.
        ConfigService.getInstance(getContext()).getAppConfig("myself", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
                    final Object components = ((HashMap) msg.get("data")).get("components");
                    if (components instanceof ArrayList) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                addComponents((ArrayList) components);
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    private void addComponents(ArrayList components) {
        if (group == null) {
            return;
        }
        // Each params value goes through JSON and back, so nested objects also come out as
        // LinkedTreeMap. The casts in itemLinks and the components' updateView rely on this.
        Gson gson = new Gson();
        for (Object obj : components) {
            // Each list element must be a map, or this cast throws.
            HashMap component = (HashMap) obj;
            // A missing name becomes "null", which matches neither branch, so that entry adds no
            // view.
            String name = String.valueOf(component.get("name"));
            LinkedTreeMap params = gson.fromJson(gson.toJson(component.get("params")), new TypeToken<LinkedTreeMap>() {
            }.getType());
            // Each component is full width with its own height, and components stack in group in
            // reply order.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if ("gridview".equals(name)) {
                GridView gridView = new GridView(getContext());
                // A tap reports the item's index over all items, in the order of params
                // "items", the order GridView builds its list in.
                final ArrayList<Linked> links = itemLinks(params);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes links, which itemLinks built in the same order as
                        // the grid's items.
                        ActivityManager.getInstance().startActivity(getContext(), links.get(position));
                    }
                });
                gridView.updateView(params);
                group.addView(gridView, layoutParams);
            } else if ("gridviewgroup".equals(name)) {
                // GridViewGroup opens its items' links itself.
                GridViewGroup gridViewGroup = new GridViewGroup(getContext());
                gridViewGroup.updateView(params);
                group.addView(gridViewGroup, layoutParams);
            }
        }
    }

    /**
     * The link of each entry of params "items", read as GridView reads it.
     */
    private ArrayList<Linked> itemLinks(LinkedTreeMap params) {
        ArrayList<Linked> links = new ArrayList<>();
        // params must contain "items", or keySet throws. Entries are walked in LinkedTreeMap
        // insertion order, which is the JSON order.
        LinkedTreeMap items = (LinkedTreeMap) params.get("items");
        for (Object key : items.keySet()) {
            LinkedTreeMap l = (LinkedTreeMap) ((LinkedTreeMap) items.get(key)).get("link");
            // For example, an item with no link gets three empty strings, and a link lacking
            // "label" gets the text "null" for it.
            Linked linked = new Linked();
            linked.setUrl(l == null ? "" : String.valueOf(l.get("url")));
            linked.setType(l == null ? "" : String.valueOf(l.get("type")));
            linked.setLabel(l == null ? "" : String.valueOf(l.get("label")));
            links.add(linked);
        }
        return links;
    }

    @OnClick({R.id.user_logo, R.id.login_layout})
    public void onLoginClick(View view) {
        // When logged in, tapping the avatar or the login area does nothing.
        if (!isLogin()) {
            startActivity(new Intent(getContext(), LoginSelectActivity.class));
        }
    }

    @OnClick(R.id.myselft_setting)
    public void settingClick() {
        startActivity(new Intent(getContext(), SettingMainActivity.class));
    }

    @OnClick(R.id.lookDetails)
    public void onProfotClick() {
        startActivity(new Intent(getContext(), ProfitMainActivity.class));
    }

    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        // Copies the code as shown. While logged out this is the empty text set by showLogout.
        ClipboardUtil.copeValue(getActivity(), user_yqm.getText().toString());
    }
}
