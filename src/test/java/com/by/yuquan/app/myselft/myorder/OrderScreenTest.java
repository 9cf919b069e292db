/*
 * Drives the order screens through Robolectric against the test server that TestServer provides,
 * and checks what the server's replies put on screen. The menu test reads the three entries and
 * follows each tap to the intent it starts. It then recreates the activity to see the menu
 * fragments come back. The list tests reach each ViewPager tab's RecyclerView through list, wait
 * in rows until the adapter holds the expected count, then join the order numbers of the laid-out
 * rows. Scrolling, tab taps, the type popup and a date search each change which rows come back.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.LinkFragmentActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.webview.AutoWebViewActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest extends TestServer {
    @Before
    public void setUp() {
        // The order-type list and entry value are static fields of MyOrderMainActivity rather than
        // instance state, so they are reset before each test. Otherwise the list test's wait for
        // three types could pass on types left from an earlier activity.
        logIn();
        MyOrderMainActivity.ORDER_TYPES = new ArrayList<>();
        MyOrderMainActivity.ORDER_TYPE_INTO = "";
    }

    /**
     * Returns the text of the TextView with the given id under v; the cast throws if that view is
     * not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(ViewPager pager, int page) throws Exception {
        // getAdapter is typed as the base PagerAdapter, which has no getItem, so the adapter's own
        // public getItem(int) is found and called by reflection. The fragment for the requested
        // page must be an OrderListFragment for the cast to hold.
        Object tab = pager.getAdapter().getClass().getMethod("getItem", int.class).invoke(pager.getAdapter(), page);
        return ((OrderListFragment) tab).getView().findViewById(R.id.orderlist_recyclerview);
    }

    /** The order numbers a tab's list shows, once it holds count rows. */
    private static String rows(ViewPager pager, int page, int count) throws Exception {
        RecyclerView list = list(pager, page);
        // Both conditions are needed: the adapter count shows that the reply for this page has
        // arrived, and at least one child shows that layout has run, so the rows below can be
        // read.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        StringBuilder sn = new StringBuilder();
        // Only laid-out children are read, so fewer than count numbers come back when not every
        // row fits on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            // substring(4) drops the first four characters of the order-number field, so a field
            // of four leading characters followed by T1001 yields T1001.
            sn.append(text(list.getChildAt(i), R.id.order_sn).substring(4)).append(' ');
        }
        // trim removes the space appended after the last number.
        return sn.toString().trim();
    }

    @Test
    public void menuShowsTheServersEntriesAndOpensThem() throws Exception {
        // setup runs create, start and resume; the controller is kept so that recreate can be
        // called at the end.
        ActivityController<MyOrderMainActivity> controller = Robolectric.buildActivity(MyOrderMainActivity.class).setup();
        MyOrderMainActivity a = controller.get();
        TestServer.waitFor(() -> a.findViewById(R.id.taoke_layout) != null);
        View menu = a.findViewById(R.id.myorder_menu_content);
        assertEquals("淘宝订单 自营商城订单 到店订单", text(menu, R.id.taokeName) + " "
                + text(menu, R.id.shangchengName) + " " + text(menu, R.id.otoName));
        // The xingyongka_layout entry is asserted hidden while the other three entries show.
        assertEquals(View.GONE, a.findViewById(R.id.xingyongka_layout).getVisibility());

        // getNextStartedActivity hands back started intents one at a time in start order, so each
        // tap's intent is read before the next tap.
        tap(a.findViewById(R.id.taoke_layout));
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderMainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(true, orders.getBooleanExtra("notmenu", false));
        tap(a.findViewById(R.id.shangcheng_layout));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example.com/orders", web.getStringExtra("url"));
        tap(a.findViewById(R.id.oto_layout));
        assertEquals("https://oto.example.com/orders", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        int menus = 0;
        // recreate rebuilds the activity, and every MyOrderMenuFragment in the new fragment
        // manager must still show its entries. The menus > 0 check keeps the loop from passing
        // vacuously when no such fragment exists.
        for (Fragment f : controller.recreate().get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderMenuFragment) {
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.taoke_layout).getVisibility());
                menus++;
            }
        }
        assertTrue(menus > 0);
    }

    @Test
    public void myOrdersListTheUsersOrdersPerStatusNewestFirstPageByPage() throws Exception {
        // With notmenu set, the activity opens the tabbed list, and this is the same extra that
        // the menu's first entry adds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderMainActivity.class).putExtra("notmenu", true);
        MyOrderMainActivity a = Robolectric.buildActivity(MyOrderMainActivity.class, intent).setup().get();
        // Three order types must arrive before the pager has its tabs; page index 2 is the third
        // tab.
        TestServer.waitFor(() -> MyOrderMainActivity.ORDER_TYPES.size() == 3);
        ViewPager pager = a.findViewById(R.id.myorder_viewpager);
        assertEquals("已付款", pager.getAdapter().getPageTitle(2));

        // The first rows of page 1 show; scrolling to its end loads page 2.
        assertEquals("T1001 T1002 T1003 T1004 T1005".startsWith(rows(pager, 0, 5)), true);
        // The check above accepts any leading part of the five numbers, because rows reads only
        // laid-out children. Scrolling to position 4, the last of five, makes the list load the
        // next page, and rows then waits for the count to reach 6.
        list(pager, 0).scrollToPosition(4);
        rows(pager, 0, 6);
        list(pager, 0).scrollToPosition(5);
        // Scrolling to position 5 brings the sixth row into view, so the joined numbers end with
        // the newly loaded order.
        assertEquals(true, rows(pager, 0, 6).endsWith("T1006"));

        // The tab layout's first child holds the tab views, and its child 2 is the third tab,
        // matching pager page 2.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.myorder_tablayout)).getChildAt(0)).getChildAt(2));
        assertEquals("T1001 T1002 T1003", rows(pager, 2, 3));
    }

    @Test
    public void teamOrdersFilterByChosenTypeAndTime() throws Exception {
        // open returns the activity shown for the /teamOrder link; its first tab lists two rows
        // before any filter is applied.
        LinkFragmentActivity a = (LinkFragmentActivity) open("/teamOrder");
        ViewPager pager = a.findViewById(R.id.myteamorder_viewpager);
        assertEquals("T1101 T1102", rows(pager, 0, 2));

        tap(a.findViewById(R.id.shaixuan_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.oredtype_listview);
        // The popup's list is measured and laid out by hand so that it has child views to read and
        // click.
        types.measure(0, 0);
        types.layout(0, 0, 400, 600);
        assertEquals("京东", text(types.getChildAt(1), R.id.ordertype_name));
        types.getChildAt(1).performClick();
        // Idling the main looper runs the work the click posted, and the second layout rebinds the
        // rows so that the new text colour can be read.
        shadowOf(Looper.getMainLooper()).idle();
        types.layout(0, 0, 400, 600);
        // The picked entry's name takes this colour value, and choosing it closes the popup.
        assertEquals(0xFFFF5847, ((TextView) types.getChildAt(1).findViewById(R.id.ordertype_name)).getCurrentTextColor());
        assertEquals(false, popup.isShowing());
        assertEquals("J2101 J2102 J2201", rows(pager, 0, 3));
        // rows(pager, 1, 1) alone would also pass on the old reply, since that reply also holds
        // one row, so the wait below checks the row's number instead.
        RecyclerView paid = list(pager, 1);
        // Its one row before the choice was T1102: wait for the chosen type's reply.
        TestServer.waitFor(() -> paid.getChildCount() > 0 && text(paid.getChildAt(0), R.id.order_sn).endsWith("J2102"));
        assertEquals("J2102", rows(pager, 1, 1));

        ((MyTeamOrderFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content)).searchFromTime(LocalDate.now().toString());
        // searchFromTime with today's date in yyyy-MM-dd form leaves one of the three rows on page
        // 0.
        assertEquals("J2101", rows(pager, 0, 1));
    }
}
