package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeNickNameActivity extends BaseActivity {


    @BindView(R.id.userNickName)
    public EditText userNickName;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    private Handler handler;

    private JsonObject USERINFO = null;
    private String backNickName = "";
    private String realName = "";


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changenicknameactivity_layout);
        unbinder = ButterKnife.bind(this);


        String userInfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
        } catch (Exception e) {
            // If the stored USERINFO can't be parsed, onCreate stops here: initView does not run
            // and handler stays null.
            return;
        }

        // realname from the intent is only passed on unchanged to changeUserInfo.
        realName = getIntent().getStringExtra("realname");

        initView();


        // Any message here means the save succeeded; what is not checked.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                Toast toast = Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                USERINFO.remove("nickname");
                // The stored nickname is trimmed, while backNickName keeps the text as typed.
                USERINFO.addProperty("nickname", userNickName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));

                backNickName = userNickName.getText().toString();
                ChangeNickNameActivity.this.finish();


                return false;
            }
        });
    }

    private void initView() {
        setTitleName("昵称");


        // get returns the JSON form, so a string arrives quoted: "\"abc\"" becomes abc. A missing
        // or JSON null nickname becomes the text null and is shown as empty.
        String nc = String.valueOf(USERINFO.get("nickname")).replaceAll("\"", "");


        if (TextUtils.isEmpty(nc) || "null".equals(nc)) {
            userNickName.setText("");
        } else {
            userNickName.setText(nc);
        }



        // Added after setText, so the prefilled text does not change clearEdit's visibility; only
        // later edits do.
        userNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text.
                if (s.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);
                } else {
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.clearEdit)
    public void clearEdit() {
        userNickName.setText("");
    }


    @OnClick(R.id.submit)
    public void submit() {



        String nickname = userNickName.getText().toString() ;

        // Only nickname and realName carry values; the other fields go as empty strings. A failure
        // shows nothing.
        MySelfService.getInstance(this).changeUserInfo( "", nickname, realName, "", "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void fail(HashMap map) {
            }
        }, this));
    }

    @Override
    public void finish() {
        // Every exit returns result code 1; nickname is "" unless a save succeeded first.
        Intent intent = new Intent();
        intent.putExtra("nickname", backNickName);
        setResult(1, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {

    }

}
