/*
 * JD goods-detail page built on ShopInfoActivity. onCreate shows the goods at once, then asks the
 * server for the shop name. A successful reply is shown over the goods' own shop fields. shopUrl
 * is shared between showShop, which sets it, and gotoShop, which opens it. 领券 asks the server for
 * a short link and opens either that link or coupon_url through openUrl.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * JD goods page (see ShopInfoActivity) with the shop (name and logo from the server). 领券 converts
 * the coupon link on the server and opens it outside the app; the description can be copied and
 * the shop opened.
 */
public class ShopJingDongInfoactivity extends ShopInfoActivity {

    @BindView(R.id.shopName_layout)
    public RelativeLayout shopName_layout;
    @BindView(R.id.shopLogo)
    public ImageView shopLogo;
    @BindView(R.id.shopName)
    public TextView shopName_txt;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;

    /**
     * Stays "" until a shown map carries shop_url; while it is empty, gotoShop only shows a toast.
     */
    private String shopUrl = "";

    public ShopJingDongInfoactivity() {
        super(R.layout.shopjingdonginfoactivity_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showGood runs before the request starts, so the posted reply always lands after it and
        // can replace the goods' shop fields.
        showGood();
        getShopName();
    }

    @Override
    protected void showOwn(ArrayList<String> images) {
        //来源 21京东
        good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
        showShop(good);
    }

    /**
     * Shows the shop of map (the goods or the shop-name reply); the shop row stays hidden without
     * a shop name.
     */
    private void showShop(HashMap map) {
        String name = String.valueOf(map.get("shop_name"));
        // A missing shop_name arrives as the text "null", which hides the shop row just as an
        // empty name does.
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            shopName_layout.setVisibility(View.GONE);
            return;
        }
        shopName_layout.setVisibility(View.VISIBLE);
        shopName_txt.setText(name);
        Glide.with(this).load(String.valueOf(map.get("shop_logo"))).into(shopLogo);
        // Only a map that contains shop_url replaces shopUrl, so a later map without it keeps the
        // earlier link.
        if (map.get("shop_url") != null) {
            shopUrl = String.valueOf(map.get("shop_url"));
        }
    }

    //京东店铺名
    private void getShopName() {
        GoodService.getInstance(this).getJdShopName(value("goods_id"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only code "0" with a map in data changes the shop; any other reply or a failure
                // leaves what showGood showed.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
                    handler.post(() -> showShop((HashMap) msg.get("data")));
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    /**
     * Bound to the coupon block; the base class's initView also routes purchase_btn here.
     */
    @Override
    @OnClick(R.id.onGetYhqLayout)
    public void startApp() {
        //领券：服务器把领券链接转成推广短链；转换失败时用原链接
        final String coupon_url = value("coupon_url");
        GoodService.getInstance(this).getJdUri(value("goods_id"), coupon_url, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String shortURL = "";
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof HashMap) {
                    shortURL = String.valueOf(((HashMap) msg.get("data")).get("shortURL"));
                }
                // A missing or "null" shortURL falls back to coupon_url, so a reply with code 1
                // opens coupon_url. If that is empty too, openUrl shows its toast.
                final String url = TextUtils.isEmpty(shortURL) || "null".equals(shortURL) ? coupon_url : shortURL;
                handler.post(() -> openUrl(url));
            }

            @Override
            public void fail(HashMap msg) {
                // A failure goes through success: a failure map without code "0" ends in
                // coupon_url.
                success(msg);
            }
        }, this));
    }

    @OnClick(R.id.copy_bu)
    public void copyDes() {
        // Copies the text the description view currently shows, which is the goods' description
        // after showGood.
        ClipboardUtil.copeValue(this, description.getText().toString());
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        if (TextUtils.isEmpty(shopUrl) || "null".equals(shopUrl)) {
            ToastUtils.showCenter(this, "暂无店铺信息");
            return;
        }
        Linked linked = new Linked();
        linked.setUrl(shopUrl);
        // The shop name as shown becomes the label of the opened page.
        linked.setLabel(shopName_txt.getText().toString());
        ActivityManager.getInstance().startActivity(this, linked);
    }
}
