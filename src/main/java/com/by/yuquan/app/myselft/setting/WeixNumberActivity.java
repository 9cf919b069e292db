/*
 * Edits the WeChat number stored in the cached USERINFO JSON. initView fills the field from the
 * cache and shows the clear button while there is text. submit sends the trimmed value through
 * MySelfService. On success, the handler writes it back to the cache and closes the screen. finish
 * always returns result code 2 with the saved number, or an empty string when nothing was saved.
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

public class WeixNumberActivity extends BaseActivity{

    @BindView(R.id.weixNumber)
    public EditText weixNumber;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    private Handler handler;
    /**
     * The cached user JSON. On success it is changed and written back whole under the same key.
     */
    private JsonObject USERINFO;
    /**
     * Stays empty unless a save succeeds, so leaving by any other path returns "" to the caller.
     */
    private String backWeiXinNumber = "";


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView runs before the handler exists. No message can arrive before submit, so this
        // order is enough.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        // The handler is created on the main thread, so the message sent on success is handled
        // there. It stores the trimmed text in USERINFO and then closes the screen; what -1 shows
        // why the save was refused instead.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == -1) {
                    Toast.makeText(WeixNumberActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing here.
                    return false;
                }
                Toast.makeText(WeixNumberActivity.this,"微信号修改成功",Toast.LENGTH_SHORT).show();
                USERINFO.remove("wx_number");
                USERINFO.addProperty("wx_number",weixNumber.getText().toString().trim());
                SharedPreferencesUtils.put(WeixNumberActivity.this,"USERINFO",new Gson().toJson(USERINFO));
                backWeiXinNumber =  weixNumber.getText().toString().trim();
                finish();
                return false;
            }
        });
    }

    private void initView() {
        String userInfo = String.valueOf(SharedPreferencesUtils.get(this,"USERINFO",""));
        try {
            USERINFO = new Gson().fromJson(userInfo,JsonObject.class);
        } catch (Exception e) {
            return;
        }
        // No stored user parses to null; the screen then starts from an empty one.
        if (USERINFO == null) {
            USERINFO = new JsonObject();
        }
        setTitleName("微信号");
        // get returns null for a missing key, which String.valueOf turns into "null". A JSON null
        // prints the same way, so the check below skips both. A stored "abc" prints as "\"abc\"",
        // and removing every double quote gives abc.
        String wx_num= String.valueOf(USERINFO.get("wx_number")).replace("\"","");
        if(!"null".equals(wx_num)){
            weixNumber.setText(wx_num);
        }

        // The watcher is added after the pre-fill above, so it reacts only to later edits.
        weixNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    clearEdit.setVisibility(View.VISIBLE);
                }else{
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.clearEdit)
    public void clearEdit(){
        // Emptying the field fires onTextChanged with length 0, which hides the clear button
        // again.
        weixNumber.setText("");
    }

    @OnClick(R.id.submit)
    public void submit(){
        // Trimmed as it is stored, so text made only of whitespace counts as empty.
        String wx_number = weixNumber.getText().toString().trim();

        if(TextUtils.isEmpty(wx_number)){
            Toast.makeText(this,"微信号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            // Only the sixth argument carries a value and the others are passed empty. The UI work
            // is routed through the handler, with the msg of a refusal or failure.
            MySelfService.getInstance(this).changeUserInfo("","","","","",wx_number,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Comparing the string form accepts a code stored either as the text "0" or as
                    // an integer 0. Any other code is reported through fail.
                    if ("0".equals(String.valueOf(msg.get("code")))) {
                        handler.sendEmptyMessage(0);
                    } else {
                        fail(msg);
                    }
                }

                @Override
                public void fail(HashMap map) {
                    // A map with no msg entry shows the toast text "null", because the handler
                    // applies String.valueOf.
                    handler.sendMessage(handler.obtainMessage(-1, map.get("msg")));
                }
            }, this));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        // The extra is added on every exit, including back, so the caller can always read
        // wx_number with result code 2.
        Intent intent = new Intent();
        intent.putExtra("wx_number",backWeiXinNumber);
        setResult(2,intent);
        super.finish();
    }
}
