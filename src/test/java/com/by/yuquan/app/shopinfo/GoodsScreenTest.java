/*
 * Opens each goods page with the goods map that a detail lookup returns, passed as the good extra,
 * and checks what the page shows and what its buttons do. Taps that start another screen are read
 * through started. Collect toggles are checked against a fresh lookup. The coupon authorisation is
 * checked against preferences and the server's user record. The third page receives only an origin
 * id and must load the goods itself, so its test waits for the name first.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Taobao/Tmall, JD and Pinduoduo goods pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreenTest extends TestServer {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        logIn();
    }

    /** The goods as a detail lookup hands it to the page's opener. */
    static HashMap goods(BiConsumer<String, OnLoadListener<HashMap>> lookup, String id) throws InterruptedException {
        // Calls the lookup with the id and a listener, and returns the data part of its reply, the
        // shape the pages read from their good extra.
        return (HashMap) reply(l -> lookup.accept(id, l)).get("data");
    }

    static <T extends Activity> T show(Class<T> screen, HashMap good) {
        // The map goes in as a Serializable extra, so a page built this way reads the same data
        // the lookup returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("good", good);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void taobaoPageShowsTheGoodsCollectsSharesAndLeaves() throws Exception {
        GoodService service = GoodService.getInstance(context);
        ShopTaobaoInfoactivity page = show(ShopTaobaoInfoactivity.class, goods(service::getGoodsInfoFromId, "tm2002"));
        // The banner's first child is its ViewPager, which holds two images for this goods.
        assertEquals(2, ((ViewPager) page.shopinfo_banner.getChildAt(0)).getAdapter().getCount());
        // The source logo is checked by the resource its background was made from: tm2002 gives
        // tianmao_icon, and tb1001 below gives taobao_icon.
        assertEquals(R.mipmap.tianmao_icon, shadowOf(page.good_from_logo.getBackground()).getCreatedFromResId());
        // All the visible fields are joined with | so that one assertion shows every mismatch at
        // once.
        assertEquals("保温杯 316不锈钢 500ml|￥49.00|原价￥79.00|已售1288|30元优惠券|使用期限：2026-12-01 - 2026-12-31|长效保温12小时|￥4.90",
                String.join("|", text(page, R.id.goodName), text(page, R.id.shopinfo_jiage_x), text(page, R.id.shopinfo_jiage_y),
                        text(page, R.id.volume), text(page, R.id.shopinfo_yhq_num), text(page, R.id.coupon_at_time),
                        text(page, R.id.description), text(page, R.id.yujishouyi)));

        // Each collect tap toggles the label and the server's is_collect, read back by a fresh
        // lookup: 1 after the first tap and 0 after the second.
        click(page, R.id._colletion_layout);
        TestServer.waitFor(() -> "已收藏".equals(text(page, R.id._colletion_txt)));
        assertEquals(1, goods(service::getGoodsInfoFromId, "tm2002").get("is_collect"));
        click(page, R.id._colletion_layout);
        TestServer.waitFor(() -> "收藏".equals(text(page, R.id._colletion_txt)));
        assertEquals(0, goods(service::getGoodsInfoFromId, "tm2002").get("is_collect"));

        // Share passes the goods on to the share screen, keeping its goods_id.
        click(page, R.id.share_layout);
        Intent share = started(page);
        assertEquals(ShareActivity_2.class.getName(), share.getComponent().getClassName());
        assertEquals("tm2002", ((HashMap) share.getSerializableExtra("good")).get("goods_id"));
        click(page, R.id.shegnjiyunyingshang);
        Intent upgrade = started(page);
        assertEquals(AutoWebViewActivity1.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(Url.getInstance().UPGRADEOPERATOR, upgrade.getStringExtra("url"));
        // Going home starts the tab screen with gohome set and finishes the goods page.
        click(page, R.id.home_layout);
        Intent home = started(page);
        assertEquals(MainTabAcitivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/home", home.getStringExtra("gohome"));
        assertTrue(page.isFinishing());

        ShopTaobaoInfoactivity again = show(ShopTaobaoInfoactivity.class, goods(service::getGoodsInfoFromId, "tb1001"));
        assertEquals(R.mipmap.taobao_icon, shadowOf(again.good_from_logo.getBackground()).getCreatedFromResId());
        click(again, R.id.back_layout);
        assertTrue(again.isFinishing());
    }

    @Test
    public void taobaoCouponAsksForAuthorisationThenOpensTheLink() throws Exception {
        ShopTaobaoInfoactivity page = show(ShopTaobaoInfoactivity.class, goods(GoodService.getInstance(context)::getGoodsInfoFromId, "tb1001"));
        // The first coupon tap asks for authorisation through a dialog, and its submit leads to
        // the success toast.
        click(page, R.id.onGetYhqLayout);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("淘宝渠道认证", ((TextView) dialog.findViewById(R.id.taobaoquandao_title)).getText().toString());
        dialog.findViewById(R.id.taobaoquandao_submit).performClick();
        TestServer.waitFor(() -> "淘宝授权成功".equals(ShadowToast.getTextOfLatestToast()));
        // After authorising, the TBAUTH preference reads 2, where the 1 passed is only the default
        // if unset. The server also marks user 1 with tb_auth 1.
        assertEquals(2, SharedPreferencesUtils.get(context, "TBAUTH", 1));
        assertEquals(1, server.userBy("uid", "1").get("tb_auth"));

        // With authorisation in place, the same tap opens a view intent on the coupon path for
        // this goods and uid 1.
        click(page, R.id.onGetYhqLayout);
        Intent coupon = started(page);
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals(server.host() + "/coupon/tb1001?uid=1", coupon.getDataString());
    }

    @Test
    public void jdPageShowsTheShopCopiesOpensTheShopAndConvertsTheCoupon() throws Exception {
        ShopJingDongInfoactivity page = show(ShopJingDongInfoactivity.class, goods(GoodService.getInstance(context)::getJdDetail, "jd3003"));
        assertEquals("无线蓝牙耳机 降噪|￥129.00|70元优惠券|京东数码自营",
                String.join("|", text(page, R.id.goodName), text(page, R.id.shopinfo_jiage_x), text(page, R.id.shopinfo_yhq_num), text(page, R.id.shopName)));
        assertEquals(R.mipmap.jidong_icon, shadowOf(page.good_from_logo.getBackground()).getCreatedFromResId());

        // copy_bu puts the goods description on the clipboard.
        click(page, R.id.copy_bu);
        assertEquals("主动降噪，续航30小时", clipboard());
        // gotoShop passes the shop path as a url extra, while the coupon tap opens a view intent
        // on a path built from the goods id and uid 1.
        click(page, R.id.gotoShop);
        assertEquals(server.host() + "/shop/jd3003", started(page).getStringExtra("url"));
        click(page, R.id.onGetYhqLayout);
        assertEquals(server.host() + "/u/jd3003-1", started(page).getDataString());
    }

    @Test
    public void pddPushLoadsTheGoodsThenShowsTheShopScoresAndOpensTheCoupon() throws Exception {
        // Only origin_id is given, so the page must fetch the rest; the name appearing shows that
        // the load has finished.
        HashMap push = new HashMap();
        push.put("origin_id", "pdd4004");
        ShopPddInfoactivity page = show(ShopPddInfoactivity.class, push);
        TestServer.waitFor(() -> "抽纸 30包整箱".equals(text(page, R.id.goodName)));
        // Each score is joined with its level text, so a score and its level read as one string
        // such as 4.8 followed by the level.
        assertEquals("拼多多百货|4.8高|4.7高|4.6中", String.join("|", text(page, R.id.shopName),
                text(page, R.id.score_1) + text(page, R.id.score_1_txt), text(page, R.id.score_2) + text(page, R.id.score_2_txt),
                text(page, R.id.score_3) + text(page, R.id.score_3_txt)));
        assertEquals(2, ((ViewPager) page.shopinfo_banner.getChildAt(0)).getAdapter().getCount());

        // Here the copy is confirmed by its toast rather than by reading the clipboard.
        click(page, R.id.copy_bu);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(page, R.id.onGetYhqLayout);
        assertEquals(server.host() + "/coupon/pdd4004", started(page).getDataString());
        click(page, R.id._colletion_layout);
        TestServer.waitFor(() -> "已收藏".equals(text(page, R.id._colletion_txt)));
    }
}
