/*
 * Shows customer service details and helps the user add the service account in a chat app. After
 * the view is created it builds a main-thread Handler, sets the title and asks MySelfService for
 * the data. A successful reply is posted to the Handler, which fills the service hours and the
 * account id. The copy link and the add button both copy the shown id and open the chat app, and
 * the add button and close icon hide the rlPartA panel.
 */
package com.by.yuquan.app.myselft;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 联系客服
 */
public class CustomerServiceFragment extends BaseFragment {
    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;
    @BindView(R.id.riv_imageview)
    RoundImageView rivImageview;
    @BindView(R.id.iv_closeWin)
    ImageView ivCloseWin;
    @BindView(R.id.btn_goAdd)
    Button btnGoAdd;
    @BindView(R.id.rl_partA)
    RelativeLayout rlPartA;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.customerservicefragment_layout, null);

        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();

        initData();
    }

    private void initView() {
        setTitleName("联系客服");
    }

    @OnClick(R.id.fuzhi)
    public void fuzhi() {
        if (ClickUtils.isFastClick()) {
            copyAndGoWx();
        }
    }

    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        // Hides the panel at once, with no fast-click check, unlike the other two buttons.
        rlPartA.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        if (ClickUtils.isFastClick()) {
            copyAndGoWx();
            // The panel is hidden after the launch attempt, even when the app was missing and only
            // a toast was shown.
            rlPartA.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the id text currently shown, which is either the loaded value or the layout default.
     * It then opens the launcher activity named in cmp, in its own task, or says that app is missing.
     */
    private void copyAndGoWx() {
        //创建剪切板管理类
        ClipboardManager myClipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个普通文本类型的ClipData对象，设置为要复制的内容
        ClipData myClip =  ClipData.newPlainText("text", service_weixin.getText().toString());
        //设置剪切板的内容
        myClipboard.setPrimaryClip(myClip);

        Intent intent = new Intent();
        // An explicit component targets that one activity, and ACTION_MAIN with CATEGORY_LAUNCHER
        // match how a home screen starts it.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter(getContext(), "您还没有安装微信");
        }
    }

    private void initHandler() {
        // Built on the main thread, so the reply is applied to views there whichever thread the
        // service callback uses.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0://初始化客服数据
                        // The reply's data value must be a HashMap or the cast throws; keys that
                        // are missing show as the text null.
                        HashMap data = (HashMap) msg.obj;

                        String openday = String.valueOf(data.get("openday"));
                        String opentime = String.valueOf(data.get("opentime"));
                        String wechat = String.valueOf(data.get("wechat"));

                        // Example: openday Mon-Fri and opentime 9:00-18:00 show as 服务时间：Mon-Fri
                        // 9:00-18:00.
                        service_time.setText("服务时间：" + openday + " " + opentime);
                        service_weixin.setText(wechat);
                        break;
                }
                return false;
            }
        });
    }


    private void initData() {
        MySelfService.getInstance(getContext()).
                user_service_qrcode(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // Only a reply with a data value reaches the handler; a missing value or a
                        // failed call leaves the layout's default texts in place.
                        if (msg.get("data") != null) {
                            // The Message carries the data map from the callback to the handler,
                            // with what 0 selecting the fill branch.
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

}
