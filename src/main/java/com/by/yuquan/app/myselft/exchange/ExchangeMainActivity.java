/*
 * Shows the exchange screen. onCreate inflates the layout, binds the views, then sets the title
 * and reveals a right-hand "兑换记录" link in the header. Tapping the header's right-hand area opens
 * ExchangeRecordActivity. onCreate must run its steps in order: binding searches the inflated
 * layout, and initView reads the bound fields.
 */
package com.by.yuquan.app.myselft.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExchangeMainActivity extends BaseActivity {

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.balance_txt)
    public TextView balance_txt;

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.kami_edit)
    public EditText kami_edit;


    @Override
    public void onClick(View v) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangemainactivity_layout);
        // bind must follow setContentView, because it looks views up in the window's content. The
        // returned unbinder is stored in the inherited field.
        unbinder = ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setTitleName("兑换记录");

        right_text.setTextColor(Color.parseColor("#FF666666"));

        right_text.setText("兑换记录");

        // The header link is revealed only here. Its click goes to onExchanggeRecordClick.
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.right_text_layout)
    public void onExchanggeRecordClick() {
        // This is an explicit intent with no extras, so the record screen receives nothing from
        // this one.
        Intent intent = new Intent(this, ExchangeRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.sm_layout)
    public void smClick() {

    }

}
