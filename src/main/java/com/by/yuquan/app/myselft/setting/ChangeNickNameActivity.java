/*
 * Edits the user's nickname. It shows the nickname stored in USERINFO, lets the user clear or
 * change it, sends it through changeUserInfo, and after a successful save writes the trimmed text
 * back into USERINFO and closes. The handler only tells a refusal (-1, carrying the server's msg)
 * apart from success. finish is overridden so that every exit through it returns result code 1
 * with backNickName, which holds the new text only after a successful save.
 */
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeNickNameActivity extends BaseActivity {


    @BindView(R.id.userNickName)
    public EditText userNickName;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    private Handler handler;

    /**
     * Parsed from the stored USERINFO and replaced by an empty object when nothing is stored. It
     * is updated and written back after a successful save.
     */
    private JsonObject USERINFO = null;
    /**
     * Returned to the caller in finish. It is set only on success, so leaving without saving
     * returns an empty string.
     */
    private String backNickName = "";
    /**
     * Taken from the realname extra and sent unchanged with every save. It is null if the caller
     * passed no extra.
     */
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
            return;
        }
        // No stored user parses to null; the screen then starts from an empty one.
        if (USERINFO == null) {
            USERINFO = new JsonObject();
        }

        realName = getIntent().getStringExtra("realname");

        // initView reads USERINFO, which the check above guarantees is not null.
        initView();


        // what -1 shows why the save was refused; any other message means it succeeded.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == -1) {
                    Toast toast = Toast.makeText(ChangeNickNameActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return false;
                }

                Toast toast = Toast.makeText(ChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Storage gets the trimmed text, but backNickName gets the raw text. For "  Tom ",
                // USERINFO holds "Tom" and the caller receives "  Tom ".
                USERINFO.remove("nickname");
                USERINFO.addProperty("nickname", userNickName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeNickNameActivity.this, "USERINFO", new Gson().toJson(USERINFO));

                backNickName = userNickName.getText().toString();
                // finish puts backNickName into the result.
                ChangeNickNameActivity.this.finish();


                return false;
            }
        });
    }

    private void initView() {
        setTitleName("昵称");


        // The stored text itself, as typed; a missing or JSON null nickname is shown as empty.
        JsonElement nickname = USERINFO.get("nickname");
        String nicknameText = nickname == null || nickname.isJsonNull() ? "" : nickname.getAsString();


        // The literal text "null" is treated the same as an empty nickname.
        if (TextUtils.isEmpty(nicknameText) || "null".equals(nicknameText)) {
            userNickName.setText("");
        } else {
            userNickName.setText(nicknameText);
        }



        // Shows the clear button while there is any text and hides it when the field is empty. The
        // listener is added after the setText above, so the initial fill does not trigger it, and
        // the button's starting visibility comes from the layout.
        userNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Setting empty text fires onTextChanged, which hides the clear button.
        userNickName.setText("");
    }


    @OnClick(R.id.submit)
    public void submit() {



        // Not trimmed here, so leading and trailing spaces are sent to the server.
        String nickname = userNickName.getText().toString() ;

        // Only nickname and realName carry values; the other fields go as empty strings. A refusal
        // or failure shows its msg.
        MySelfService.getInstance(this).changeUserInfo( "", nickname, realName, "", "", "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Any code other than "0" is routed to fail, so refusals and failed requests share
                // one message path.
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    handler.sendEmptyMessage(0);
                } else {
                    fail(msg);
                }
            }

            @Override
            public void fail(HashMap map) {
                // A missing msg shows as the text "null", because the handler applies
                // String.valueOf to obj.
                handler.sendMessage(handler.obtainMessage(-1, map.get("msg")));
            }
        }, this));
    }

    @Override
    public void finish() {
        // Result code 1 is set on every finish, whether or not the save succeeded; callers read
        // the nickname extra.
        Intent intent = new Intent();
        intent.putExtra("nickname", backNickName);
        setResult(1, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {

    }

}
