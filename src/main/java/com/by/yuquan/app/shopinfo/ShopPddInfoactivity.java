/*
 * Pinduoduo goods-detail page built on ShopInfoActivity. onCreate either shows the goods at once
 * or, when the map has origin_id but no goods_id, requests them by origin_id. In that case it
 * merges the reply's data into the shared good map and then runs showGood. showOwn fills the shop
 * name, logo and three score pairs from that same map. 领券 passes coupon_url straight to openUrl,
 * which handles an empty link.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pinduoduo goods page (see ShopInfoActivity) with the shop and its three scores. A map holding
 * only origin_id (a push message) is loaded from the server first. 领券 opens the goods' coupon_url
 * outside the app; the description can be copied.
 */
public class ShopPddInfoactivity extends ShopInfoActivity {

    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;

    public ShopPddInfoactivity() {
        super(R.layout.shoppddinfoactivity_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A push message brings only origin_id: the goods are loaded first.
        if (TextUtils.isEmpty(value("goods_id")) && !TextUtils.isEmpty(value("origin_id"))) {
            // When goods_id is present, showGood runs directly even if origin_id is also set; with
            // neither key, showGood runs on the empty map.
            loadGood();
        } else {
            showGood();
        }
    }

    @Override
    protected void showOwn(ArrayList<String> images) {
        //来源 31拼多多
        good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
        // Both the header logo and the shop-rating logo show the Pinduoduo icon.
        shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
        shopName.setText(value("shop_name"));
        Glide.with(this).load(value("shop_logo")).into(shopIcon);
        //描述、服务、物流评分
        score_1.setText(value("avg_desc"));
        // Each score is a number and a text, read from paired keys such as avg_desc with desc_txt.
        score_1_txt.setText(value("desc_txt"));
        score_2.setText(value("avg_serv"));
        score_2_txt.setText(value("serv_txt"));
        score_3.setText(value("avg_lgst"));
        score_3_txt.setText(value("lgst_txt"));
    }

    private void loadGood() {
        GoodService.getInstance(this).getGoods_pdd_DetailFromId(value("origin_id"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(() -> {
                    if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
                        // putAll keeps the keys the reply lacks, such as origin_id, and overwrites
                        // the ones it has. It runs on the posted UI-thread task, just before
                        // showGood reads the merged map.
                        good.putAll((HashMap) msg.get("data"));
                        showGood();
                    } else {
                        // A reply that is not code "0" with map data leaves the page unfilled and
                        // shows the server's msg text.
                        ToastUtils.showCenter(ShopPddInfoactivity.this, String.valueOf(msg.get("msg")));
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // On failure the page also stays unfilled; only the toast appears.
                handler.post(() -> ToastUtils.showCenter(ShopPddInfoactivity.this, "商品加载失败，请稍后再试"));
            }
        }, this));
    }

    @Override
    @OnClick(R.id.onGetYhqLayout)
    public void startApp() {
        //领券：拼多多直接打开商品的领券链接
        openUrl(value("coupon_url"));
    }

    @OnClick(R.id.copy_bu)
    public void copyDes() {
        // Copies the description exactly as it is shown.
        ClipboardUtil.copeValue(this, description.getText().toString());
    }
}
