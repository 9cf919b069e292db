/*
 * Base goods-detail screen for the JD and Pinduoduo pages: a subclass passes its layout id to the
 * constructor, and onCreate sets that layout, binds the views, creates the handler, reads the
 * goods map from the intent and wires the tabs, scrolling and buttons. The subclass then calls
 * showGood once good holds the goods. showGood fills the shared views through value and hands the
 * banner images to showOwn for the page's own part. Collect replies come back through
 * OnLoadLifefulListener and are posted to handler before any view changes. isCollect is set from
 * is_collect in showGood and is flipped only by an accepted collect or uncollect reply.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the Taobao, JD and Pinduoduo goods pages share, for the goods map in extra "good": the
 * views all three bind, the tabs and scrolling, images, prices, coupon, description and estimated
 * earnings, collecting, sharing, opening the coupon link, home and back. Each page adds its layout,
 * its own views and its 领券 (startApp).
 */
public abstract class ShopInfoActivity extends BaseActivity {

    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.copy_bu)
    public TextView copy_bu;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    @BindView(R.id.yongjing_toast_layout)
    public LinearLayout yongjing_toast_layout;
    @BindView(R.id.yongjing_toast_txt)
    public TextView yongjing_toast_txt;

    /**
     * Created in onCreate, so a subclass must not start a request before super.onCreate has run.
     */
    protected Handler handler;
    /**
     * Never null after onCreate, because goodOf substitutes an empty map; the Pdd page merges a
     * loaded reply into this same map.
     */
    protected HashMap good;
    /**
     * Decides whether a tap on the collect row deletes or adds the collection; it matches
     * is_collect == "1" after showGood.
     */
    private boolean isCollect = false;
    /**
     * Layout id from the subclass constructor, used by setContentView in onCreate.
     */
    private final int layout;

    /**
     * Package-private, so only classes in this package can extend it; each page passes its own
     * layout.
     */
    ShopInfoActivity(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Binding needs the layout to be set first, and every @BindView field is null before this
        // line.
        unbinder = ButterKnife.bind(this);
        // Service replies arrive off the UI thread and are posted here.
        handler = new Handler();
        // Read before the subclass onCreate bodies run, which call showGood or loadGood right
        // after super.onCreate.
        good = goodOf(getIntent());
        initView();
    }

    /**
     * The goods map in the intent's extra "good", or an empty one.
     */
    static HashMap goodOf(Intent intent) {
        // The extra is cast to HashMap, so it is null when absent and throws ClassCastException if
        // some other type is stored under "good".
        HashMap good = (HashMap) intent.getSerializableExtra("good");
        return good == null ? new HashMap() : good;
    }

    private void initView() {
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"));
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"));
        // 宝贝 goes back to the top, 详情 to the detail view.
        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 scrolls to y 0; any other tab scrolls to detailView().getTop(), for
                // example 1200 when the description's container starts 1200 px below the top of
                // its own parent.
                shopinfo_scrollView.smoothScrollTo(0, tab.getPosition() == 0 ? 0 : detailView().getTop());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab scrolls again, so it brings the reader back after they
                // have scrolled away.
                onTabSelected(tab);
            }
        });
        // The top bar and the back-to-top button show once half the banner has scrolled away.
        shopinfo_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With a 600 px banner, scrollY 301 shows both views and 300 hides them; if the
                // banner's height is still 0, any scroll above 0 shows them.
                int visibility = scrollY > shopinfo_banner.getHeight() / 2 ? View.VISIBLE : View.GONE;
                superTitleLayout.setVisibility(visibility);
                gotoTop_btn.setVisibility(visibility);
            }
        });
        gotoTop_btn.setOnClickListener(v -> shopinfo_scrollView.smoothScrollTo(0, 0));
        // 领券购买 in the bottom bar does the same as the coupon block.
        purchase_btn.setOnClickListener(v -> startApp());
    }

    /**
     * Where the 详情 tab scrolls to: the description block.
     */
    protected View detailView() {
        // The description's parent is cast to View, so the 详情 tab lands on the whole block that
        // holds the text; a subclass can override this to point elsewhere.
        return (View) description.getParent();
    }

    /**
     * Fills the shared views from good; every text comes through value, so a missing key shows as
     * empty rather than "null".
     */
    protected void showGood() {
        ArrayList<String> images = new ArrayList<>();
        // images is used only when it is a List; each entry becomes text through String.valueOf.
        if (good.get("images") instanceof List) {
            for (Object url : (List) good.get("images")) {
                images.add(String.valueOf(url));
            }
        }
        // Falls back to the single img_url only when images gave nothing; if both are absent, the
        // banner receives an empty list.
        if (images.isEmpty() && !TextUtils.isEmpty(value("img_url"))) {
            images.add(value("img_url"));
        }
        shopinfo_banner.setImages(images);
        showOwn(images);
        goodName.setText(value("title"));
        shopinfo_jiage_x.setText("￥" + value("coupon_price"));
        shopinfo_jiage_y.setText("原价￥" + value("zk_final_price"));
        // Setting the flags replaces the paint's earlier flags with strike-through plus
        // anti-aliasing, which crosses out the original price.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        volume.setText("已售" + value("volume"));
        description.setText(value("description"));

        // isPositive parses the text, so "5" or "5.00" shows the coupon, while "0", "" or
        // non-numeric text hides both coupon lines and shows noquna_txt instead.
        if (isPositive(value("coupon_money"))) {
            shopinfo_yhq_num.setText(value("coupon_money") + "元优惠券");
            coupon_at_time.setText("使用期限：" + value("coupon_start_time") + " - " + value("coupon_end_time"));
            noquna_txt.setVisibility(View.GONE);
        } else {
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.VISIBLE);
        }

        // The same estimated_earn amount feeds four texts: the earnings figure, share,
        // self-purchase and the commission hint.
        String earn = value("estimated_earn");
        if (isPositive(earn)) {
            yujishouyi.setText("￥" + earn);
            share_zhuan.setText("分享赚￥" + earn);
            zigou_zhuan.setText("自购赚￥" + earn);
            yongjing_toast_txt.setText("自购或分享好友购买，预估可赚￥" + earn);
            yongjing_toast_layout.setVisibility(View.VISIBLE);
        } else {
            // Without a positive amount the whole earnings block hides, and the hint layout keeps
            // the visibility the layout file gives it.
            yugushouyi_layout.setVisibility(View.GONE);
        }

        // Only the exact text "1" counts as collected; "0", "" or "true" all read as not
        // collected.
        isCollect = "1".equals(value("is_collect"));
        showCollect();
    }

    /**
     * The page's own part of showGood (source logo, shop, ...), after the banner has its images.
     */
    protected abstract void showOwn(ArrayList<String> images);

    /**
     * 领券: each platform gets its coupon link its own way.
     */
    public abstract void startApp();

    protected String value(String key) {
        return value(good, key);
    }

    /**
     * The goods value as text; a missing key or JSON null gives "".
     */
    static String value(HashMap good, String key) {
        // String.valueOf turns a missing key into "null", which is then mapped to ""; a stored
        // string "null" becomes "" as well.
        String value = String.valueOf(good.get(key));
        return "null".equals(value) ? "" : value;
    }

    /**
     * Float.valueOf throws on "" or other text and on null, and every exception returns false;
     * "0.01" gives true, while "0" and "-3" give false.
     */
    static boolean isPositive(String number) {
        try {
            return Float.valueOf(number) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks for Taobao authorisation, which the server wants before it gives out Taobao links.
     */
    static void showAuthDialog(Context context) {
        TaoBaoQuanDaoDialog authDialog = new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                new TaoBaoQuanDaoDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm starts the Baichuan authorisation with
                        // AppApplication.OAUTHURL; a cancel does nothing here.
                        if (confirm) {
                            BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                        }
                    }
                }).setTitle("淘宝渠道认证");
        authDialog.show();
    }

    private void showCollect() {
        _colletion_txt.setText(isCollect ? "已收藏" : "收藏");
        // The background switches between two fixed ARGB colours, one for each state.
        _colletion_img.setBackgroundColor(isCollect ? 0xffff5000 : 0xff999999);
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        //升级运营商
        Linked linked = new Linked();
        // The upgrade page opens as a Linked item through ActivityManager, with its label used as
        // the title text.
        linked.setUrl(Url.getInstance().UPGRADEOPERATOR);
        linked.setLabel("升级运营商");
        ActivityManager.getInstance().startActivity(this, linked);
    }

    /**
     * Hands the coupon link to whatever app opens it (the platform's app or a browser).
     */
    protected void openUrl(String url) {
        // An empty link, or the text "null" that String.valueOf gives for a missing value, stops
        // here with a toast.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            ToastUtils.showCenter(this, "领券链接获取失败");
            return;
        }
        try {
            // ACTION_VIEW lets Android pick the app that handles the URI; with no such app,
            // ActivityNotFoundException is caught below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter(this, "没有可以打开领券链接的应用");
        }
    }

    @OnClick(R.id.share_layout)
    public void shareOnClick() {
        Intent intent = new Intent(this, ShareActivity_2.class);
        // The whole goods map goes to the share page under the same "good" key this page reads.
        intent.putExtra("good", good);
        startActivity(intent);
    }

    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        // The state flips only when the server accepts the change.
        OnLoadListener<HashMap> listener = new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(() -> {
                    // Code "0" means the server accepted the change; isCollect flips before the
                    // toast, so the toast reads the new state.
                    if ("0".equals(String.valueOf(msg.get("code")))) {
                        isCollect = !isCollect;
                        showCollect();
                        ToastUtils.showCenter(ShopInfoActivity.this, isCollect ? "收藏成功" : "已取消收藏");
                    } else {
                        // Any other code shows the server's msg text, and the state stays as it
                        // was.
                        ToastUtils.showCenter(ShopInfoActivity.this, String.valueOf(msg.get("msg")));
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(() -> ToastUtils.showCenter(ShopInfoActivity.this, "操作失败，请稍后再试"));
            }
        }, this);
        // The current state picks the call: a collected item is deleted by goods_id, otherwise it
        // is added with goods_id and from_id. A second tap before the reply sends the same call
        // again, since isCollect changes only in success.
        if (isCollect) {
            GoodService.getInstance(this).deleteCollection(value("goods_id"), listener);
        } else {
            GoodService.getInstance(this).collection(value("goods_id"), value("from_id"), listener);
        }
    }

    @OnClick(R.id.home_layout)
    public void gohome() {
        // MainTabAcitivity selects tab 0 in onNewIntent when gohome is "/home".
        Intent intent = new Intent(this, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainTabAcitivity and
        // reuses that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // This page is closed as well, so back from home does not return to it.
        finish();
    }

    @OnClick(R.id.back_layout)
    public void onBackClick() {
        finish();
    }
}
