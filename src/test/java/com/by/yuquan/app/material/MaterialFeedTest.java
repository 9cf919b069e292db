/*
 * Drives the material feed screen under Robolectric against the local test server from TestServer.
 * It opens MaterialItemsActivity either directly, with category JSON in the obj extra, or through
 * links, and checks the tabs, the paged feed rows and each row's copy, buy, share and article
 * actions. The helpers chain: openCategory builds the activity and keeps its controller, feed
 * finds a tab's page fragment and its list once posts are in, and row scrolls a position into view
 * before reading it. Steps share state through the server's user record, stored preferences such
 * as TOKEN, the clipboard and the latest toast or dialog, so within a test they depend on their
 * order.
 */
package com.by.yuquan.app.material;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.MyPageTest;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The material feed: category screen, feed rows, copy, buy, share and article posts. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFeedTest extends TestServer {
    /**
     * Parent category id 1 with two children, ids 11 and 12; the screen puts an all tab before the
     * children, which is why tests expect three tabs and reach the second child's feed at tab
     * position 2.
     */
    private static final String CATEGORY = "{title:'每日爆款',id:1,sonList:[{title:'服饰',id:11,pid:1},{title:'家居',id:12,pid:1}]}";
    /**
     * Kept by openCategory so a test can later pause and resume the same activity, as the share
     * test does to refresh its count.
     */
    private ActivityController<MaterialItemsActivity> controller;

    /**
     * Builds the activity through create, start and resume, with the category JSON in the obj
     * extra.
     */
    private MaterialItemsActivity openCategory(String obj) {
        controller = Robolectric.buildActivity(MaterialItemsActivity.class, new Intent().putExtra("obj", obj)).setup();
        return controller.get();
    }

    /** The feed of tab pos, once its first page is in. */
    private RecyclerView feed(MaterialItemsActivity a, int pos) throws InterruptedException {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the tab's
        // page is looked up by that tag in the first fragment's child manager; the lookup finds
        // nothing until the pager has created that page.
        Fragment page = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.dailygoods_viewpager + ":" + pos);
        RecyclerView list = page.getView().findViewById(R.id.dailygoodscontent_list);
        // The adapter is filled from the test server, so the list is handed back only once it
        // holds at least one post.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Row i of list, scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // Scrolling only requests layout; idling the main looper runs it, and without that the
        // holder for an off-screen position would not exist and itemView would throw.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryWithoutIdIsNotOpenYet() {
        // A category with a title but no id is refused at creation with a toast instead of loading
        // a feed.
        openCategory("{title:'宣传素材'}");
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPageLinkOpensTheServersCategoryWithItsPosts() throws Exception {
        Activity my = MyPageTest.myTab();
        LinearLayout group = my.findViewById(R.id.grounp);
        // The tools grid is added to grounp as its single child once loaded; position 7 of that
        // grid is the entry that links to the material category, and started and start then follow
        // the intent it fires into a live activity.
        TestServer.waitFor(() -> group.getChildCount() == 1);
        ((AdapterView<?>) group.findViewById(R.id.myselft_tools_gridview)).performItemClick(null, 7, 7);
        MaterialItemsActivity a = (MaterialItemsActivity) start(started(my));
        assertEquals("每日爆款", text(a.getWindow().getDecorView(), R.id.titleBar_title));
        TabLayout tabs = a.findViewById(R.id.dailygoods_tablayout);
        // Three tabs: the all tab plus the two child categories.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部 服饰 家居", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals("纯棉T恤 今日爆款", text(row(feed(a, 0), 0), R.id.title));
    }

    @Test
    public void categoryLinkToastsWhenTheServerHasNoneOrFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Linked linked = new Linked();
        linked.setUrl("/materialItems?id=9");
        // The server has no category 9, so the link ends in the not-open toast instead of a
        // screen.
        ActivityManager.getInstance().startActivity(app, linked);
        TestServer.waitFor(() -> "暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the same kind of link for an existing id fails at the request
        // and shows the network failure toast.
        server.stop();
        linked.setUrl("/materialItems?id=1");
        ActivityManager.getInstance().startActivity(app, linked);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        // Neither link may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void feedShowsTheCategoryPostsAPageAtATime() throws Exception {
        MaterialItemsActivity a = openCategory(CATEGORY);
        RecyclerView list = feed(a, 0);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("小余", text(first, R.id.dailygoods_name));
        assertEquals("纯棉T恤 今日爆款", text(first, R.id.title));
        assertEquals("7", text(first, R.id.shareTimes));
        assertEquals("预估赚￥3.2", text(first, R.id.yujizhuan));
        // created_at is in epoch milliseconds and is shown in the JVM's default time zone, so
        // building the expected string the same way keeps the check valid wherever it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1767225600000L)), text(first, R.id.time));
        // The first post has one image, so the nine-grid holds one child.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.dailygoods_layout_nine_grid)).getChildCount());
        // Scrolling far past the end fetches the next page; the count going from 5 to 6 shows the
        // second page's single post appended to the first page.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);

        ((TabLayout) a.findViewById(R.id.dailygoods_tablayout)).getTabAt(2).select();
        assertEquals(3, feed(a, 2).getAdapter().getItemCount());
    }

    /** The token alone stored, as a login leaves it before the user is read. */
    private static void storeToken() {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "TOKEN", "t1");
    }

    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    @Test
    public void copyPutsEachPlatformsCodeOrLinkOnTheClipboard() throws Exception {
        // The server's user 1 gets token t1, so the token that storeToken writes later identifies
        // that user.
        server.userBy("uid", "1").put("token", "t1");
        RecyclerView list = feed(openCategory(CATEGORY), 0);
        // No token stored yet, so copying fails with a toast.
        row(list, 0).findViewById(R.id.copy_pl).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("复制失败", ShadowToast.getTextOfLatestToast());

        storeToken();
        row(list, 0).findViewById(R.id.copy_pl).performClick();
        // With a token but no authorisation, copy shows the authorisation dialog and leaves no
        // loading dialog up; submitting it sets the server user's tb_auth to 1.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TaoBaoQuanDaoDialog);
        assertFalse(loading());
        ShadowDialog.getLatestDialog().findViewById(R.id.taobaoquandao_submit).performClick();
        TestServer.waitFor(() -> "1".equals(String.valueOf(server.userBy("uid", "1").get("tb_auth"))));
        row(list, 0).findViewById(R.id.copy_pl).performClick();
        // Once authorised, the first row's copy puts text beginning with ￥ on the clipboard, and
        // the row shows the same text in copy_value.
        TestServer.waitFor(() -> clipboard().startsWith("￥"));
        assertEquals(clipboard(), text(row(list, 0), R.id.copy_value));

        row(list, 1).findViewById(R.id.copy_pl).performClick();
        // Row 1's item copies a link that ends in the user id, here 1.
        TestServer.waitFor(() -> clipboard().endsWith("/u/jd3003-1"));
        row(list, 3).findViewById(R.id.copy_pl).performClick();
        // Row 3's item copies a coupon link on the test server host; once its goods record is
        // removed, the same tap fails with a toast and leaves no loading dialog open.
        TestServer.waitFor(() -> clipboard().equals(server.host() + "/coupon/pdd4004"));
        server.goods().removeIf(g -> "pdd4004".equals(g.get("goods_id")));
        row(list, 3).findViewById(R.id.copy_pl).performClick();
        TestServer.waitFor(() -> "复制失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        // With the server stopped, row 1 still copies, now the coupon link /coupon/jd3003 rather
        // than the link carrying the user id.
        server.stop();
        row(list, 1).findViewById(R.id.copy_pl).performClick();
        TestServer.waitFor(() -> clipboard().equals(server.host() + "/coupon/jd3003"));
    }

    /** A goods post whose first item comes from fromId. */
    private static HashMap<String, Object> goodsPost(String fromId) {
        // Minimal goods post: type 0, a timestamp in epoch milliseconds and a single item carrying
        // from_id.
        HashMap<String, Object> item = new HashMap<>();
        item.put("from_id", fromId);
        HashMap<String, Object> post = new HashMap<>();
        post.put("type", "0");
        post.put("created_at", "1767225600000");
        post.put("items", new ArrayList<>(Collections.singletonList(item)));
        return post;
    }

    @Test
    public void reusedRowShowsItsOwnSource() {
        // A plain activity is enough context here; the adapter is driven directly, without the
        // feed screen or the server.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap> posts = new ArrayList<>();
        posts.add(goodsPost("12"));
        posts.add(goodsPost(""));
        RecyclerView.Adapter adapter = new DailyGoodsContentAdapter(a, posts);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        // One holder is created and bound to post 0, then post 1, then post 0 again, the way a
        // recycled row is rebound.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Post 1 has an empty from_id, so its bind must hide the source logo and blank copy_value
        // instead of keeping what post 0 set.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.dailygoods_form_logo).getVisibility());
        assertEquals("", text(row.itemView, R.id.copy_value));
        // Rebinding post 0, whose from_id is 12, must show the logo and the copy hint again.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.dailygoods_form_logo).getVisibility());
        assertEquals("复制上面文本信息，打开【手机淘宝】即可领券下单", text(row.itemView, R.id.copy_value));
    }

    @Test
    public void buyOpensTheGoodsPageOfTheFirstItem() throws Exception {
        MaterialItemsActivity a = openCategory(CATEGORY);
        // buy_layout opens the goods page for the post's first item and passes the item map as the
        // good extra.
        row(feed(a, 0), 0).findViewById(R.id.buy_layout).performClick();
        Intent goods = started(a);
        assertEquals(ShopTaobaoInfoactivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("tb1001", ((HashMap) goods.getSerializableExtra("good")).get("goods_id"));
    }

    /** A tap on the row's share, a second (of wall time, which its guard reads) past the last one. */
    private static Intent share(MaterialItemsActivity a, RecyclerView list) throws InterruptedException {
        Thread.sleep(1100);
        row(list, 0).findViewById(R.id.share_layout).performClick();
        // Null when the tap started nothing, as when it only showed a dialog.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void shareAsksForLoginAuthorisationAndMobileThenCountsTheShare() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        server.userBy("uid", "1").put("token", "t1");
        MaterialItemsActivity a = openCategory(CATEGORY);
        RecyclerView list = feed(a, 0);
        // No token stored, so share sends the user to the login screen.
        assertEquals(LoginSelectActivity.class.getName(), share(a, list).getComponent().getClassName());

        storeToken();
        // With a token but no authorisation, share shows the authorisation dialog; submitting it
        // stores TBAUTH 2, and because 1 is the default passed to get, the wait cannot end before
        // that store.
        share(a, list);
        ShadowDialog.getLatestDialog().findViewById(R.id.taobaoquandao_submit).performClick();
        TestServer.waitFor(() -> (int) SharedPreferencesUtils.get(ctx, "TBAUTH", 1) == 2);
        // Authorised but with no mobile, share opens the mobile screen in bind mode.
        Intent bind = share(a, list);
        assertEquals(MyLoginMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBind", false));

        // With mobile, user id and user info stored, share opens the share screen; its message
        // carries a poster image URL built on SHARE_IAMGE with the first item's num_iid.
        SharedPreferencesUtils.put(ctx, "MOBILE", "13800001111");
        SharedPreferencesUtils.put(ctx, "USERID", "1");
        SharedPreferencesUtils.put(ctx, "USERINFO", "{\"mobile\":\"13800001111\"}");
        Intent intent = share(a, list);
        String poster = ((ShareMessage) intent.getSerializableExtra("obj")).getImages().get(0);
        assertTrue(poster, poster.startsWith(Url.getInstance().SHARE_IAMGE) && poster.contains("num_iid=tb1001"));
        // Pressing share on the share screen, then pausing and resuming the feed activity,
        // refreshes the row and raises the share count from 7 to 8.
        Robolectric.buildActivity(ShareActivity_1.class, intent).setup().get().findViewById(R.id.share_btn).performClick();
        controller.pause().resume();
        assertEquals("8", text(row(list, 0), R.id.shareTimes));
    }

    @Test
    public void articleOpensFromTitleAndContentAndLongPressCopiesTheTitle() throws Exception {
        // Category id 2 with no children, so its single feed holds article posts.
        MaterialItemsActivity a = openCategory("{title:'宣传素材',id:2,sonList:[]}");
        View article = row(feed(a, 0), 0);
        assertEquals("三步学会领券", text(article, R.id.content));
        // Tapping the title opens the web view screen at MATERIAL_ARTICLE_DETAIL and leaves the
        // article HTML in AppApplication.materialDetails for the page to read.
        article.findViewById(R.id.title).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), page.getComponent().getClassName());
        assertEquals(Url.getInstance().MATERIAL_ARTICLE_DETAIL, page.getStringExtra("url"));
        assertEquals("<p>搜索、领券、下单。</p>", AppApplication.materialDetails);
        WebView web = start(page).findViewById(R.id.webview);
        // The page reads that HTML through the JavaScript interface registered as app;
        // setAccessible lets the reflective call through whatever the access of the interface's
        // class.
        Object pageApp = shadowOf(web).getJavascriptInterface("app");
        Method details = pageApp.getClass().getMethod("getMaterialDetails");
        details.setAccessible(true);
        assertEquals("<p>搜索、领券、下单。</p>", details.invoke(pageApp));
        // The loaded URL is fetched for real from the test server; the \A delimiter makes Scanner
        // return the whole body, which must call app.getMaterialDetails().
        HttpURLConnection served = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(new Scanner(served.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("app.getMaterialDetails()"));
        // Moves the main looper clock on by a second, so the content tap comes a second after the
        // title tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        article.findViewById(R.id.content).performClick();
        assertEquals(AutoWebViewActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A long press on the title copies the title text instead of opening the article.
        article.findViewById(R.id.title).performLongClick();
        assertEquals("新人必看：如何领券省钱", clipboard());
    }
}
