/*
 * Shows the balance figures and the bound withdrawal account, and sends withdrawal requests.
 * initData fetches user info on every resume and again after a successful withdrawal. Replies
 * reach handler as Messages, and handler does all view work: what 0 fills the figures, what 1
 * toasts the server's message, and what 2 toasts success, clears the amount and reloads.
 * withdrawable keeps the last shown amount for the withdraw-all tap.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 提现: the balance, withdrawable and in-progress amounts and the bound account, from the user
 * info (data keys balance, withdrawable, withdrawing, withdraw_to, realname). A withdrawal is
 * checked by the server; its msg is shown when it refuses.
 */
public class ExtractCashFragment extends BaseFragment {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;
    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;

    /**
     * Set in initHandler from onViewCreated. This comes before onResume's initData and before any
     * submit tap, so every callback finds it.
     */
    private Handler handler;
    /**
     * The withdrawable amount last shown; onAllClick fills it in.
     */
    private String withdrawable = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHandler must come first, because initData and submit send their results through
        // handler.
        initHandler();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so an account just added in AddAccountNumberActivity shows.
        initData();
    }

    private void initView() {
        setTitleName("提现");
        right_text.setText("提现记录");
        right_text_layout.setVisibility(View.VISIBLE);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0://用户信息
                        showUserInfo((HashMap) msg.obj);
                        break;
                    case 1://提示
                        ToastUtils.showCenter(getContext(), String.valueOf(msg.obj));
                        break;
                    case 2://提现成功，刷新金额
                        ToastUtils.showCenter(getContext(), String.valueOf(msg.obj));
                        // The field is cleared before the reload so the amount just sent is not
                        // left for another tap.
                        tixian_edt.setText("");
                        initData();
                        break;
                }
                return false;
            }
        });
    }

    private void initData() {
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only a code "0" reply with map data updates the screen. Other replies and
                // failures change nothing.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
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

    private void showUserInfo(HashMap data) {
        // For example, a reply without withdrawable shows "0.00" here, and withdraw-all then fills
        // "0.00" into the field.
        withdrawable = getValue(data, "withdrawable");
        jifenbaoNum.setText(getValue(data, "balance"));
        ketixian.setText(withdrawable);
        tixianzhong.setText(getValue(data, "withdrawing"));

        // A missing withdraw_to key becomes "null" and counts as unbound, just like an empty one.
        String account = String.valueOf(data.get("withdraw_to"));
        String realname = String.valueOf(data.get("realname"));
        if (TextUtils.isEmpty(account) || "null".equals(account)) {
            zhifuName.setText("支付宝");
            zhanghao.setText("未绑定提现账号");
            changedZhiFuType.setText("添加");
        } else {
            if (TextUtils.isEmpty(realname) || "null".equals(realname)) {
                zhifuName.setText("支付宝");
            } else {
                // A real name is shown in brackets after the account type. Without one, only the
                // type is shown.
                zhifuName.setText("支付宝(" + realname + ")");
            }
            zhanghao.setText(account);
            changedZhiFuType.setText("更换");
        }
    }

    /**
     * A missing key shows as "0.00".
     */
    private String getValue(HashMap map, String key) {
        // Only null becomes "0.00". An empty string value is shown as empty text.
        if (map == null || map.get(key) == null) {
            return "0.00";
        }
        return String.valueOf(map.get(key));
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        startActivity(new Intent(getContext(), WithdrawRecordActivity.class));
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        // Both this label and the account row open the same screen. onResume reloads on return, so
        // a new account shows at once.
        startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
    }

    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        startActivity(new Intent(getContext(), AddAccountNumberActivity.class));
    }

    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        // Copies the last shown figure, not a fresh value from the server.
        tixian_edt.setText(withdrawable);
        // Moves the cursor to the end of the filled amount.
        tixian_edt.setSelection(tixian_edt.getText().length());
    }

    /**
     * The amount goes to the server as typed; an empty or too large amount comes back with a
     * non-zero code and the server's msg.
     */
    @OnClick(R.id.submit)
    public void submit() {
        // Only surrounding spaces are removed; the amount is not checked here.
        String amount = tixian_edt.getText().toString().trim();
        MySelfService.getInstance(getContext()).withdraw(amount, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    message.what = 2;
                    message.obj = "提现申请已提交";
                } else {
                    message.what = 1;
                    message.obj = msg.get("msg");
                }
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                // A failure goes through the same path as a reply. Since it lacks code "0", it
                // toasts its msg as what 1.
                success(map);
            }
        }, this));
    }
}
