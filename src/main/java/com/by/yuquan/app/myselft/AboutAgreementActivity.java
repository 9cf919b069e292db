/*
 * Picks a title from the "type" extra and asks MySelfService for that agreement. On a reply with
 * code "0", it posts the HTML content to the text view through a Handler made in onCreate. A
 * failed or non-zero reply leaves the text blank.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Shows one agreement's text from the server. The "type" extra picks it: "1" 隐私政策, "2" 用户协议,
 * "3" 交易协议.
 */
public class AboutAgreementActivity extends BaseActivity {
    private TextView agreement_content;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutagreementactivity_layout);
        agreement_content = findViewById(R.id.agreement_content);
        handler = new Handler();

        // A missing or unknown type sets no title but is still sent to the server unchanged.
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            setTitleName("隐私政策");
        } else if ("2".equals(type)) {
            setTitleName("用户协议");
        } else if ("3".equals(type)) {
            setTitleName("交易协议");
        }

        // The reply data is {title, content}; content is HTML.
        MySelfService.getInstance(this).getAgreement(type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The code is compared as a string, so both a numeric 0 and the text "0" pass.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") != null) {
                    final String content = String.valueOf(((HashMap) msg.get("data")).get("content"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A missing content key becomes "null" through String.valueOf and is
                            // shown as empty text. Otherwise Html.fromHtml turns the markup into
                            // styled text.
                            agreement_content.setText(Html.fromHtml("null".equals(content) ? "" : content));
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }
}
