/*
 * Builds the campaign dialog from a Gson LinkedTreeMap, with an optional title, a picture loaded
 * with Glide and a close button. Tapping the picture turns the nested link map into a Linked
 * object and hands it to ActivityManager to open the page. Outside touches are ignored.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

/**
 * 活动弹框：显示 app 设计里 "edit-activity-alert" 的 params —— title（可无）、img 活动图，
 * 点图片按 link {url, label, type} 打开对应页面；关闭按钮只关闭弹框。
 */
public class ActivityDialog extends Dialog {

    public ActivityDialog(final Context context, int themeResId, LinkedTreeMap params) {
        super(context, themeResId);
        setContentView(R.layout.activitydialog_layout);
        setCanceledOnTouchOutside(false);

        TextView activity_title = findViewById(R.id.activity_title);
        ImageView activity_img = findViewById(R.id.activity_img);

        // A missing key gives the text "null", which counts as absent.
        String title = String.valueOf(params.get("title"));
        if (TextUtils.isEmpty(title) || "null".equals(title)) {
            activity_title.setVisibility(View.GONE);
        } else {
            activity_title.setText(title);
        }

        String img = String.valueOf(params.get("img"));
        // A missing img key becomes the string "null", which Glide cannot load, so the default
        // image is shown.
        Glide.with(context).load(img).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(activity_img);

        // link is read once when the dialog is built. A link that is not a map makes taps on the
        // picture do nothing.
        final Object link = params.get("link");
        activity_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image without a link url is not clickable through to anywhere.
                if (link instanceof LinkedTreeMap) {
                    LinkedTreeMap linkMap = (LinkedTreeMap) link;
                    String url = String.valueOf(linkMap.get("url"));
                    if (TextUtils.isEmpty(url) || "null".equals(url)) {
                        return;
                    }
                    Linked linked = new Linked();
                    linked.setUrl(url);
                    // label and type also go through String.valueOf, so missing values arrive as
                    // "null". Only url is checked.
                    linked.setLabel(String.valueOf(linkMap.get("label")));
                    linked.setType(String.valueOf(linkMap.get("type")));
                    ActivityManager.getInstance().startActivity(context, linked);
                    // The dialog closes only after a page was started. A tap without a url leaves
                    // it open.
                    dismiss();
                }
            }
        });

        findViewById(R.id.activity_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
