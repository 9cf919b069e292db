/*
 * Robolectric tests that drive the two share screens against the HTTP server held by TestServer,
 * with the user signed in and user id "1" stored in shared preferences before each test. The goods
 * test first launches SplashActivity so that AppApplication.USER_CONFIG is loaded, since the copy
 * text includes a download address. It then opens ShareActivity_2 for goods tb1001 and checks the
 * copy text, the clipboard, image selection, saving, and the intent sent to WeChat. The post test
 * builds a ShareMessage, starts ShareActivity_1 with it, and checks the send intent. It also
 * checks that the static DailyGoodsContentAdapter.ISSHAREOK flag turns true, so that flag is reset
 * before the tap.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.SplashActivity;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.by.yuquan.app.shopinfo.GoodsScreenTest.goods;
import static com.by.yuquan.app.shopinfo.GoodsScreenTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods share (ShareActivity_2) and post share (ShareActivity_1) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest extends TestServer {
    /**
     * The Robolectric application, used both for shared preferences and to get the GoodService
     * instance.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        logIn();
        // The stored id "1" is the same uid the goods test looks up on the server with
        // userBy("uid", "1").
        SharedPreferencesUtils.put(context, "USERID", "1");
    }

    @Test
    public void goodsShareBuildsTheTextCopiesSavesAndHandsTheChosenImagesToWeChat() throws Exception {
        // The launcher loads the app design, which names the download address.
        AppApplication.USER_CONFIG = null;
        // USER_CONFIG was nulled just before, so the next assertion only passes if this splash
        // launch loaded the design again.
        started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(AppApplication.USER_CONFIG != null);
        // userBy returns the live map kept in the server's user list, so this put changes the
        // server's state for every later request by that user.
        server.userBy("uid", "1").put("tb_auth", 1);

        ShareActivity_2 share = show(ShareActivity_2.class, goods(GoodService.getInstance(context)::getGoodsInfoFromId, "tb1001"));
        // The coupon line is filled in asynchronously, so the test polls until it carries the
        // prefix before reading it.
        TestServer.waitFor(() -> text(share, R.id.lingquan_txt).startsWith("【领券下单】￥"));
        // The code is taken from the screen rather than fixed, and it is reused in both expected
        // clipboard texts and the WeChat text.
        String code = text(share, R.id.lingquan_txt).substring("【领券下单】".length());
        // Three images start out selected.
        assertEquals("已选3张", text(share, R.id.selectImg_txt));

        click(share, R.id.show_shouyi_box);
        click(share, R.id.copy_wenan_button);
        // Expected copy: title, 59.90 original price, 39.90 after the coupon, 20 off, the reason,
        // the server's download page and the code from the screen, each on its own line.
        String text = "纯棉短袖T恤 男女同款\n【原价】￥59.90\n【券后价】￥39.90\n【优惠券】20元\n【推荐理由】100%纯棉，透气舒适\n"
                + "【下载地址】" + server.host() + "/h5/download\n【领券下单】" + code + "\n复制本条信息，打开【手机淘宝】即可领券下单";
        assertEquals(text, clipboard());
        click(share, R.id.cope_tkl);
        // cope_tkl copies only the code, with no surrounding text.
        assertEquals(code, clipboard());

        // quanxuan_box toggles select-all, so with all three selected it clears them: 3 becomes 0.
        click(share, R.id.quanxuan_box);
        assertEquals("已选0张", text(share, R.id.selectImg_txt));
        click(share, R.id.bc_layout);
        // With nothing selected, saving is refused with a toast.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // Only the poster, the first picture.
        ((RecyclerView) share.findViewById(R.id.listView)).getChildAt(0).performClick();
        assertEquals("已选1张", text(share, R.id.selectImg_txt));
        click(share, R.id.bc_layout);
        // Saving completes asynchronously, so the test waits for the saved toast.
        TestServer.waitFor(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));

        click(share, R.id.weinxin_layout);
        // The intent must name WeChat's package, carry the same text as the copy, and hold exactly
        // the one selected image as a content URI from the app's FileProvider authority.
        Intent wechat = started(share);
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, wechat.getAction());
        assertEquals(text, wechat.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> images = wechat.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        assertEquals("com.by.yuquan.app.fileprovider", images.get(0).getAuthority());
    }

    @Test
    public void postShareShowsTheImagesAndHandsThemOnSoTheFeedCountsIt() throws Exception {
        // As the feed builds it: a poster for the goods, then a plain picture.
        String poster = GoodService.getInstance(context).getShareIamge("tb1001", server.host() + "/coupon/tb1001", "11",
                "纯棉短袖T恤", "", "20", "39.90", "59.90", "1");
        ShareMessage message = new ShareMessage();
        message.setTitle("夏日好物");
        message.setDesc("夏日好物");
        // Two images: the poster URL returned by getShareIamge and a plain PNG path on the server.
        message.setImages(new ArrayList<>(Arrays.asList(poster, server.host() + "/img/tb1001_2.png")));
        Intent intent = new Intent(context, ShareActivity_1.class).putExtra("obj", message);
        ShareActivity_1 screen = Robolectric.buildActivity(ShareActivity_1.class, intent).setup().get();
        assertEquals("夏日好物", text(screen, R.id.share_title));
        // One adapter row for each image in the message.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.share_images)).getAdapter().getItemCount());

        // Cleared first, so the assertion after the tap proves this share set the flag.
        DailyGoodsContentAdapter.ISSHAREOK = false;
        click(screen, R.id.share_btn);
        // The started intent carries the actual send intent in EXTRA_INTENT, the way
        // Intent.createChooser wraps its target.
        Intent send = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title followed by each image URL, joined by newlines.
        assertEquals("夏日好物\n" + poster + "\n" + server.host() + "/img/tb1001_2.png", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(DailyGoodsContentAdapter.ISSHAREOK);
        assertTrue(screen.isFinishing());
    }
}
