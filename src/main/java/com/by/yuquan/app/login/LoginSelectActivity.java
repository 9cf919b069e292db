package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Login entry opened wherever a login is needed: leads to the phone login, or 跳过 closes it.
 */
public class LoginSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginselectactivity_layout);
        findViewById(R.id.login_mobile_btn).setOnClickListener(this);
        findViewById(R.id.login_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_mobile_btn:
                // This screen only chooses the way in; the phone login takes its place.
                startActivity(new Intent(this, MyLoginMobileActivity.class));
                finish();
                break;
            case R.id.login_skip:
                finish();
                break;
        }
    }
}
