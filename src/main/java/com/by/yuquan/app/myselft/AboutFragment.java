/*
 * Shows the about screen: the app version, three agreement links and an update status. At view
 * creation it builds a Handler and asks UpdateAppUtil to check for an update, and the Handler
 * writes the answer into isupdate_app_txt. That label text doubles as state: updateApp starts an
 * update only while it reads 发现新版本. Tapping the version row opens a dialog with the app and
 * interface versions.
 */
package com.by.yuquan.app.myselft;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {
    @BindView(R.id.version)
    public TextView version;


    @BindView(R.id.rl_version)
    public RelativeLayout rl_version;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aboutfragment_layout, null);

        unbinder = ButterKnife.bind(this, mView);

        initView();


        try {
            // The handler must exist before updateApp below is given it; if building it fails,
            // updateApp receives null.
            initHander();

        } catch (Exception e) {
            e.printStackTrace();
        }

        UpdateAppUtil.getInstance(getContext()).updateApp(false, handler);


        return mView;
    }

    private void initHander() throws Exception {
        // Created on the thread running onCreateView, the main thread, so its callback may touch
        // views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Any exception while setting the text, such as once the view fields are cleared,
                // is swallowed.
                try {
                    switch (msg.what) {
                        // what 0 marks a newer version and 201 marks none; other codes leave the
                        // label unchanged.
                        case 0:
                            isupdate_app_txt.setText("发现新版本");
                            break;
                        case 201:
                            isupdate_app_txt.setText("暂无更新");
                            break;
                    }
                } catch (Exception e) {

                }

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }


    private void initView() {

        setTitleName("关于我们");

        version.setText(AppUtils.getVerName(getContext()));
        rl_version.setOnClickListener(v -> {
            // Html.fromHtml turns the <br/> into a line break, and String.valueOf flattens the
            // result to plain text with the two versions on separate lines.
            CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, String.valueOf(Html.fromHtml("App版本：" + AppUtils.getVerName(getContext()) + "<br/>接口版本：" + AppUtils.getAppVersion())),
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    }).setTitle("");
            // Only one button remains, and the listener dismisses the dialog whatever the choice.
            commomDialog.isShowCancel(View.GONE);
            commomDialog.show();
        });


    }


    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi() {
        // Each agreement link opens AboutAgreementActivity with a type code: 3 here, 2 for
        // userxieyi, 1 for yinsizhengce; nothing happens unless ClickUtils.isFastClick() returns
        // true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        }

    }


    @OnClick(R.id.userxieyi)
    public void userxieyi() {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        }

    }

    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce() {

        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }

    }


    @OnClick(R.id.updateApp)
    public void updateApp() {
        if (ClickUtils.isFastClick()) {

            // Reads the label the handler set; before any answer arrives, or after 暂无更新, the tap
            // does nothing. Otherwise the update runs with true and no handler.
            if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))) {
                UpdateAppUtil.getInstance(getContext()).updateApp(true, null);
            }


        }
    }


}
