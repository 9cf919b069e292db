/*
 * Robolectric tests of the super search screen, reached through open("/superSearch"), and of
 * HomeMainSearchActivity, which shows the results. guide() waits until the tutorial text holds
 * exactly one ImageSpan whose drawable level is 1. Every test that reads the tutorial uses guide()
 * to wait for that before checking. AppApplication.SUPERSEARCH_DATA is static and shared by all
 * the tests. One test fills it to make the screen show cached tutorial content, and forgetGuide
 * clears it after each test. The results tests build HomeMainSearchActivity directly from the
 * "keywork" and "type" extras that the search screen sends, with type 1 after picking JD and 0
 * otherwise.
 */
package com.by.yuquan.app.superSearch;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The super search screen (a design link), its hot keywords and the search results, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SuperSearchScreenTest extends TestServer {
    @After
    public void forgetGuide() {
        // Clearing the static cache keeps the cached-guide test from changing what later tests
        // load.
        AppApplication.SUPERSEARCH_DATA = null;
    }

    /** The guide of the screen, once its image is in. */
    private static TextView guide(Activity screen) throws InterruptedException {
        TextView guide = screen.findViewById(R.id.jiaocheng);
        // The instanceof test comes first, so the casts are never tried while the text is still
        // plain. The span lookup is then repeated to read the single span's drawable level.
        TestServer.waitFor(() -> guide.getText() instanceof Spanned
                && ((Spanned) guide.getText()).getSpans(0, guide.length(), ImageSpan.class).length == 1
                && ((Spanned) guide.getText()).getSpans(0, guide.length(), ImageSpan.class)[0].getDrawable().getLevel() == 1);
        return guide;
    }

    @Test
    public void guideLoadsWithItsImageAndSearchOpensResultsForThePickedPlatform() throws Exception {
        Activity screen = open("/superSearch");
        TextView guide = guide(screen);
        // The tutorial text must include this phrase as well as the image.
        assertTrue(guide.getText().toString().contains("复制商品标题"));

        tap(screen.findViewById(R.id.jingdong));
        // Picking JD shows only its own marker and hides the Taobao and Pinduoduo markers.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jingdong_select).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.taobao_select).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pingduoduo_select).getVisibility());

        tap(screen.findViewById(R.id.searchBtn));
        // An empty keyword is rejected with a toast, and no activity is started.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.search_edit)).setText("耳机");
        tap(screen.findViewById(R.id.searchBtn));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeMainSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("耳机", search.getStringExtra("keywork"));
        // Type 1 reflects the JD pick made above.
        assertEquals(1, search.getIntExtra("type", -1));
    }

    @Test
    public void cachedGuideIsShownInsteadOfTheServers() throws Exception {
        HashMap cached = new HashMap();
        // The cached content is HTML. The check trims the shown text and compares it with the
        // paragraph's words, not with its markup.
        cached.put("content", "<p>缓存的教程</p>");
        AppApplication.SUPERSEARCH_DATA = cached;
        Activity screen = open("/superSearch");
        ViewGroup tags = screen.findViewById(R.id.hot_tag_layout);
        // Waiting for all four hot tags gives the screen's loading time to finish before the
        // tutorial text is read.
        TestServer.waitFor(() -> tags.getChildCount() == 4);
        assertEquals("缓存的教程", ((TextView) screen.findViewById(R.id.jiaocheng)).getText().toString().trim());
    }

    @Test
    public void hotKeywordTagFillsTheKeywordAndSearches() throws Exception {
        Activity screen = open("/superSearch");
        ViewGroup tags = screen.findViewById(R.id.hot_tag_layout);
        TestServer.waitFor(() -> tags.getChildCount() == 4);
        // Waits for the tutorial image too, so the tap below runs on a fully loaded screen.
        guide(screen);
        TextView first = (TextView) tags.getChildAt(0);
        assertEquals("T恤", first.getText().toString());

        tap(first);
        // The second tag starts to the right of the first, so the tags are laid out side by side.
        assertTrue(tags.getChildAt(1).getLeft() > first.getRight());
        // Tapping a tag both fills the search box and starts the search.
        assertEquals("T恤", ((EditText) screen.findViewById(R.id.search_edit)).getText().toString());
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeMainSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("T恤", search.getStringExtra("keywork"));
        // No platform was picked in this test, and the search goes out with type 0.
        assertEquals(0, search.getIntExtra("type", -1));
    }

    private static HomeMainSearchActivity openResults(String keyword, int type) {
        // The extra keys match what the search screen puts on its intent, including the "keywork"
        // spelling.
        Intent intent = new Intent().putExtra("keywork", keyword).putExtra("type", type);
        return Robolectric.buildActivity(HomeMainSearchActivity.class, intent).setup().get();
    }

    @Test
    public void resultsListTheMatchingGoodsOfThePlatformAndATapOpensIt() throws Exception {
        HomeMainSearchActivity results = openResults("耳机", 1);
        ListView list = results.findViewById(R.id.search_listview);
        // Exactly one row, the only match for this keyword when searched with type 1.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("无线蓝牙耳机 降噪", ((TextView) list.getChildAt(0).findViewById(R.id.goods_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent goods = shadowOf(results).getNextStartedActivity();
        assertEquals(ShopJingDongInfoactivity.class.getName(), goods.getComponent().getClassName());
        // The tapped row's goods map is passed whole under "good", and its goods_id identifies the
        // matched item.
        assertEquals("jd3003", ((HashMap) goods.getSerializableExtra("good")).get("goods_id"));
    }

    @Test
    public void taobaoSearchSkipsOtherPlatformsAndIncludesTmall() throws Exception {
        HomeMainSearchActivity results = openResults("耳机", 0);
        // The keyword that finds jd3003 with type 1 finds nothing with type 0, which the screen
        // reports with a toast.
        TestServer.waitFor(() -> "没有找到相关商品".equals(ShadowToast.getTextOfLatestToast()));

        results = openResults("保温杯", 0);
        ListView list = results.findViewById(R.id.search_listview);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // With type 0, the one row found for 保温杯 is tm2002.
        assertEquals("tm2002", ((HashMap) shadowOf(results).getNextStartedActivity().getSerializableExtra("good")).get("goods_id"));
    }
}
