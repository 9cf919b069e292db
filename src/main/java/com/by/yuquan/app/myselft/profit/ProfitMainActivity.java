/*
 * Shows 我的收益 from one income request. onCreate binds the views, makes the handler and marks the
 * default platform; onResume asks for the figures. A good reply goes through the handler into
 * data, and showData fills the account figures and each platform's sum from it. Tapping a platform
 * only changes platform and redraws from the stored data, without a new request. The remind
 * buttons open a one-button dialog that explains a figure.
 */
package com.by.yuquan.app.myselft.profit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 我的收益: the account figures and, for the platform chosen with tb/jd/pdd_layout, its
 * settlements and payments, all from the income endpoint. The reply's data holds credit3,
 * sum_price, withdraw, unliquidated and one map per platform (tb, jd, pdd) keyed like the fields.
 */
public class ProfitMainActivity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.credit3)
    public TextView credit3;
    @BindView(R.id.sum_price)
    public TextView sum_price;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    @BindView(R.id.unliquidated)
    public TextView unliquidated;

    @BindView(R.id.tb_sum_price)
    public TextView tb_sum_price;
    @BindView(R.id.jd_sum_price)
    public TextView jd_sum_price;
    @BindView(R.id.pdd_sum_price)
    public TextView pdd_sum_price;

    @BindView(R.id.last_month_Settlement)
    public TextView last_month_Settlement;
    @BindView(R.id.thismonth_settlement)
    public TextView thismonth_settlement;
    @BindView(R.id.last_month_payment)
    public TextView last_month_payment;
    @BindView(R.id.today_payment)
    public TextView today_payment;
    @BindView(R.id.today_payment_share)
    public TextView today_payment_share;
    @BindView(R.id.yesterday_payment)
    public TextView yesterday_payment;
    @BindView(R.id.yesterday_share)
    public TextView yesterday_share;

    @BindView(R.id.tb_checked)
    public LinearLayout tb_checked;
    @BindView(R.id.jd_checked)
    public LinearLayout jd_checked;
    @BindView(R.id.pdd_checked)
    public LinearLayout pdd_checked;

    /**
     * remind1 … remind7 explain, in this order, the seven figures of the chosen platform.
     */
    private static final String[] REMIND_TITLES = {"上月结算", "本月结算", "上月付款", "今日付款", "今日分享", "昨日付款", "昨日分享"};
    /**
     * Indexed together with REMIND_TITLES, so both arrays must keep seven entries in the same
     * order.
     */
    private static final String[] REMIND_TEXTS = {
            "上月内确认收货的订单的预估收益，本月可提现",
            "本月内确认收货的订单的预估收益，下月可提现",
            "上月内付款的订单的预估收益",
            "今日内付款的订单的预估收益",
            "今日通过分享产生的付款订单的预估收益",
            "昨日内付款的订单的预估收益",
            "昨日通过分享产生的付款订单的预估收益"};

    /**
     * Made in onCreate on the main thread; the service callback hands its data to it so the views
     * are set there.
     */
    private Handler handler;
    /**
     * The last income data shown; null until the first reply.
     */
    private HashMap data;
    /**
     * "tb", "jd" or "pdd": the key of the platform map whose figures are shown.
     */
    private String platform = "tb";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        // ProfitMainActivity1 gets its own binding here, because ButterKnife looks up the runtime
        // class first.
        unbinder = ButterKnife.bind(this);
        initHandler();
        // Runs after binding, since initView writes to bound views.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a withdrawal made meanwhile shows in the figures.
        initData();
    }

    private void initView() {
        setTitleName("我的收益");
        right_text.setText("明细");
        right_text_layout.setVisibility(View.VISIBLE);
        // With no data yet, this only marks "tb", the default platform.
        showChecked();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 0://收益数据
                        // The whole reply replaces the earlier one, so a platform tap afterwards
                        // reads the newest figures.
                        data = (HashMap) msg.obj;
                        showData();
                        break;
                }
                return false;
            }
        });
    }

    private void initData() {
        MySelfService.getInstance(this).getIncome(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only a code-0 reply with data changes the screen.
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

    private void showData() {
        // A missing top-level figure shows as "0.00".
        credit3.setText(getValue(data, "credit3"));
        sum_price.setText(getValue(data, "sum_price"));
        withdraw.setText(getValue(data, "withdraw"));
        unliquidated.setText(getValue(data, "unliquidated"));
        // Each platform's total comes from its own map, so all three totals are filled whichever
        // platform is chosen.
        tb_sum_price.setText(getValue(getPlatform("tb"), "sum_price"));
        jd_sum_price.setText(getValue(getPlatform("jd"), "sum_price"));
        pdd_sum_price.setText(getValue(getPlatform("pdd"), "sum_price"));
        // Called last, so the figures of the chosen platform come from the data just stored.
        showPlatform();
    }

    private void showPlatform() {
        // Before the first reply, or without this platform's map, map is null and all seven
        // figures read "0.00".
        HashMap map = getPlatform(platform);
        last_month_Settlement.setText(getValue(map, "last_month_Settlement"));
        thismonth_settlement.setText(getValue(map, "thismonth_settlement"));
        last_month_payment.setText(getValue(map, "last_month_payment"));
        today_payment.setText(getValue(map, "today_payment"));
        today_payment_share.setText(getValue(map, "today_payment_share"));
        yesterday_payment.setText(getValue(map, "yesterday_payment"));
        yesterday_share.setText(getValue(map, "yesterday_share"));
    }

    private void showChecked() {
        // INVISIBLE rather than GONE keeps each mark's space, so the platform row doesn't shift
        // when the choice changes.
        tb_checked.setVisibility("tb".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        jd_checked.setVisibility("jd".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        pdd_checked.setVisibility("pdd".equals(platform) ? View.VISIBLE : View.INVISIBLE);
    }

    private HashMap getPlatform(String key) {
        // Guards against data still being null and against a platform entry that is missing or not
        // a map.
        if (data != null && data.get(key) instanceof HashMap) {
            return (HashMap) data.get(key);
        }
        return null;
    }

    /**
     * A missing map or key shows as "0.00".
     */
    private String getValue(HashMap map, String key) {
        if (map == null || map.get(key) == null) {
            return "0.00";
        }
        // Values are shown as they arrive, unformatted: 12.5 shows as "12.5", not "12.50".
        return String.valueOf(map.get(key));
    }

    @OnClick(R.id.right_text_layout)
    public void onMingxiBtnClick() {
        startActivity(new Intent(this, IncomeDetailActivity.class));
    }

    @OnClick(R.id.tixianBtn)
    public void onTixianClick() {
        // The withdrawal screen is a fragment; ActivityManager finds its host from the url.
        Linked linked = new Linked();
        // The url alone decides where the withdrawal screen opens.
        linked.setUrl("/extractCash");
        linked.setLabel("提现");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    /**
     * Before the first reply this only moves the mark; the figures stay "0.00".
     */
    @OnClick({R.id.tb_layout, R.id.jd_layout, R.id.pdd_layout})
    public void onTbJdPddClick(View v) {
        switch (v.getId()) {
            case R.id.tb_layout:
                platform = "tb";
                break;
            case R.id.jd_layout:
                platform = "jd";
                break;
            case R.id.pdd_layout:
                platform = "pdd";
                break;
        }
        showChecked();
        showPlatform();
    }

    @OnClick({R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5, R.id.remind6, R.id.remind7})
    public void onRemindClick(View v) {
        int index;
        switch (v.getId()) {
            case R.id.remind1:
                index = 0;
                break;
            case R.id.remind2:
                index = 1;
                break;
            case R.id.remind3:
                index = 2;
                break;
            case R.id.remind4:
                index = 3;
                break;
            case R.id.remind5:
                index = 4;
                break;
            case R.id.remind6:
                index = 5;
                break;
            case R.id.remind7:
                index = 6;
                break;
            // A view not in the list gets no dialog.
            default:
                return;
        }
        // The close listener dismisses the dialog whatever button was pressed.
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, REMIND_TEXTS[index],
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).setTitle(REMIND_TITLES[index]);
        // Only one button: the dialog just explains the figure.
        commomDialog.isShowCancel(View.GONE);
        commomDialog.show();
    }
}
