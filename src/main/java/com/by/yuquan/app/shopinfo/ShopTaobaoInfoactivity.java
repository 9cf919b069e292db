/*
 * Fills in the hooks that ShopInfoActivity leaves open for a Taobao or Tmall product. detailView
 * hands the base class the LinearLayout that showOwn fills with one full-width picture per image
 * URL. The coupon button asks the server for a coupon link by goods_id. The reply is handled on
 * the handler's thread, where it either opens the link, asks for Taobao authorisation, or shows
 * the server's message.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Taobao/Tmall goods page (see ShopInfoActivity); the goods' images also make the 详情 part. The
 * coupon link comes from the server and opens outside the app (or the Taobao authorisation dialog
 * shows when the server asks for it).
 */
public class ShopTaobaoInfoactivity extends ShopInfoActivity {

    @BindView(R.id.back_icon)
    public ImageView back_icon;
    @BindView(R.id.baobei_content)
    public LinearLayout baobei_content;
    @BindView(R.id.pl_webView_layout)
    public LinearLayout pl_webView_layout;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    public ShopTaobaoInfoactivity() {
        super(R.layout.shoptaobaoinfoactivity_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("商品详情");
        showGood();
    }

    @Override
    protected View detailView() {
        // The base class reaches the 详情 area only through this hook, so it must return the same
        // LinearLayout that showOwn appends to.
        return pl_webView_layout;
    }

    @Override
    protected void showOwn(ArrayList<String> images) {
        // The same images, full width, make the 详情 part.
        for (String url : images) {
            // setAdjustViewBounds together with the WRAP_CONTENT height lets each picture keep its
            // aspect ratio at full width. Pictures are appended, so the URL order in images is the
            // order they appear on screen.
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            pl_webView_layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(url).into(imageView);
        }
        //来源 11淘宝 12天猫
        good_from_logo.setBackgroundResource("12".equals(value("from_id")) ? R.mipmap.tianmao_icon : R.mipmap.taobao_icon);
    }

    /**
     * The click on onGetYhqLayout lands here. The listener is wrapped with this activity, so a
     * reply that arrives after the screen is gone is dropped.
     */
    @Override
    @OnClick(R.id.onGetYhqLayout)
    public void startApp() {
        //领券：服务器给出领券链接，code 2 表示需要淘宝授权
        GoodService.getInstance(this).getTbCouponUrl(value("goods_id"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Every branch touches views or dialogs, so the whole decision is posted to the
                // handler instead of running on the thread that delivered the reply.
                handler.post(() -> {
                    // String.valueOf treats a numeric 0 and the string "0" the same. A missing
                    // code becomes "null", which matches no branch and falls through to the toast.
                    String code = String.valueOf(msg.get("code"));
                    // A code of "0" only opens a link when data is itself a map. For example, code
                    // 0 with data absent goes to the toast branch.
                    if ("0".equals(code) && msg.get("data") instanceof HashMap) {
                        openUrl(String.valueOf(((HashMap) msg.get("data")).get("coupon_url")));
                    } else if ("2".equals(code)) {
                        showAuthDialog(ShopTaobaoInfoactivity.this);
                    } else {
                        ToastUtils.showCenter(ShopTaobaoInfoactivity.this, String.valueOf(msg.get("msg")));
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // The failure map is ignored and a fixed message is shown instead.
                handler.post(() -> ToastUtils.showCenter(ShopTaobaoInfoactivity.this, "领券失败，请稍后再试"));
            }
        }, this));
    }
}
