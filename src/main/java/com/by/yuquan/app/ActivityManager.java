/*
 * Maps a design link's url to a destination. The order is: /materialItems with its id query, a
 * fixed activity, a fragment hosted by LinkFragmentActivity, and otherwise the web page.
 * getFragmentFromLink serves two callers: startActivity uses it only to test whether a url names a
 * fragment, and LinkFragmentActivity calls it again on the "link" extra to build the fragment it
 * shows. All activity starts go through start, which adds the new-task flag when the context is
 * not an activity. Material categories are fetched from ConfigService on every such link, and the
 * results are handed back to the main thread through a Handler.
 */
package com.by.yuquan.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.material.DailyGoodsFragment;
import com.by.yuquan.app.material.MaterialItemsActivity;
import com.by.yuquan.app.myselft.AboutFragment;
import com.by.yuquan.app.myselft.CustomerServiceFragment;
import com.by.yuquan.app.myselft.MyselftFragment;
import com.by.yuquan.app.myselft.exchange.ExchangeMainActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMenuFragment;
import com.by.yuquan.app.myselft.myorder.MyTeamOrderFragment;
import com.by.yuquan.app.myselft.profit.ProfitMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Routes a design link to the app's own screens: a fragment url gives its fragment (a tab, or
 * hosted by LinkFragmentActivity), a screen url starts that activity, /materialItems?id=N opens the
 * material category N, and any other url opens the web page (a relative one under
 * Url.BASE_HTML_URL).
 */
public class ActivityManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ActivityManager activityManager;

    public static ActivityManager getInstance() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * A new fragment for the link's url, or null when the url names no fragment.
     */
    public BaseFragment getFragmentFromLink(Context context, Linked linked) {
        // A switch on a null String throws, so a missing link or url is turned into null here
        // first.
        String url = linked == null ? null : linked.getUrl();
        if (url == null) {
            return null;
        }
        // Only exact matches count: "/my" gives MyselftFragment, but "/my?tab=1" falls through to
        // null.
        switch (url) {
            case "/superSearch":
                return new SuperSearchFragment();
            case "/material":
                return new DailyGoodsFragment();
            case "/my":
                return new MyselftFragment();
            case "/about":
                return new AboutFragment();
            case "/customerService":
                return new CustomerServiceFragment();
            case "/orderMenu":
                return new MyOrderMenuFragment();
            case "/teamOrder":
                return new MyTeamOrderFragment();
            case "/extractCash":
                return new ExtractCashFragment();
            default:
                return null;
        }
    }

    public void startActivity(Context context, Linked linked) {
        if (linked == null || TextUtils.isEmpty(linked.getUrl())) {
            return;
        }
        String url = linked.getUrl();
        // The url is parsed only to split its path from its query: "/materialItems?id=7" has the
        // path "/materialItems" and the id "7".
        Uri uri = Uri.parse(url);
        // This is tested before screenOf and getFragmentFromLink, which compare the whole url and
        // would never match a url that carries a query.
        if ("/materialItems".equals(uri.getPath())) {
            openMaterialItems(context, uri.getQueryParameter("id"));
            return;
        }
        Intent intent = new Intent();
        Class<?> screen = screenOf(url);
        if (screen != null) {
            intent.setClass(context, screen);
        } else if (getFragmentFromLink(context, linked) != null) {
            intent.setClass(context, LinkFragmentActivity.class);
            intent.putExtra("link", linked);
        } else {
            intent.setClass(context, AutoWebViewActivity1.class);
            // Absolute http(s) and file: urls are used as they are; anything else is appended to
            // the web base, so "/help" becomes BASE_HTML_URL + "/help".
            intent.putExtra("url", url.startsWith("http") || url.startsWith("file:") ? url : Url.getInstance().BASE_HTML_URL + url);
            intent.putExtra("title", linked.getLabel());
        }
        start(context, intent);
    }

    private void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application, throws unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the material categories and opens MaterialItemsActivity with the one whose id is id
     * as its "obj"; otherwise toasts the server's msg, or 暂未开放 when the server has no such id.
     */
    private void openMaterialItems(Context context, String id) {
        // Captured before the request so that both the start and the toast are posted to the main
        // thread, whatever thread the callback runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        ConfigService.getInstance(context).getMaterialConfig(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Object category = null;
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof ArrayList) {
                    // The loop does not stop at a match, so if ids repeat, the last matching item
                    // wins.
                    for (Object item : (ArrayList) msg.get("data")) {
                        // A null id never equals a string, so a link without ?id= ends in fail.
                        if (String.valueOf(((HashMap) item).get("id")).equals(id)) {
                            category = item;
                        }
                    }
                    // This is set only after a successful load. If no category matches, fail then
                    // toasts this text; if the code is not "0", it toasts the server's own msg.
                    msg.put("msg", "暂未开放");
                }
                if (category == null) {
                    fail(msg);
                    return;
                }
                // The category map is turned back into JSON because the extra "obj" carries it as
                // a string.
                Intent intent = new Intent(context, MaterialItemsActivity.class).putExtra("obj", new Gson().toJson(category));
                handler.post(() -> start(context, intent));
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(() -> Toast.makeText(context, String.valueOf(msg.get("msg")), Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Links to fixed activities use exact urls; a url carrying a query returns null here.
     */
    private Class<?> screenOf(String url) {
        switch (url) {
            case "/setting":
                return SettingMainActivity.class;
            case "/profit":
                return ProfitMainActivity.class;
            case "/exchange":
                return ExchangeMainActivity.class;
            case "/myOrder":
                return MyOrderMainActivity.class;
            case "/login":
                return LoginSelectActivity.class;
            default:
                return null;
        }
    }
}
