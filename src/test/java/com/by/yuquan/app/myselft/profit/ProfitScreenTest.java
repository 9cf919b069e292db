/*
 * Checks the income screen against the test server's figures for the logged-in user: the totals
 * per platform and the switch to the second platform's numbers. It also opens an explanation
 * dialog and checks the intents to the detail and withdrawal screens. The detail screen is built
 * from the intent the main screen started, so it receives the same extras. The second activity
 * class is then checked to load the same total.
 */
package com.by.yuquan.app.myselft.profit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.LinkFragmentActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.component.model.Linked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfitScreenTest extends TestServer {
    /**
     * Joins the texts of the given TextViews with single spaces, and substring(1) cuts the space
     * added before the first one, so sum_price and credit3 give 13.00 128.50. With no ids the
     * builder is empty and substring(1) throws.
     */
    private static String text(Activity a, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(' ').append(((TextView) a.findViewById(id)).getText());
        }
        return text.substring(1);
    }

    @Test
    public void showsIncomePerPlatformExplainsFiguresAndOpensDetailAndWithdrawal() throws Exception {
        logIn();
        ProfitMainActivity a = Robolectric.buildActivity(ProfitMainActivity.class).setup().get();
        // The total is filled in from a reply, so the test waits for it before reading the other
        // figures.
        TestServer.waitFor(() -> "13.00".equals(text(a, R.id.sum_price)));
        assertEquals("128.50 8.60 11.00 2.00", text(a, R.id.credit3, R.id.unliquidated, R.id.tb_sum_price, R.id.jd_sum_price));
        assertEquals("6.00 7.50 3.20", text(a, R.id.last_month_Settlement, R.id.today_payment, R.id.today_payment_share));

        // Selecting jd_layout shows jd_checked and hides tb_checked with INVISIBLE rather than
        // GONE. It also swaps the settlement and today figures to 2.00 and 1.10, while the share
        // figure is no longer checked.
        click(a, R.id.jd_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.jd_checked).getVisibility());
        assertNotNull(shown(a.findViewById(R.id.jd_checked)).getBackground());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tb_checked).getVisibility());
        assertEquals("2.00 1.10", text(a, R.id.last_month_Settlement, R.id.today_payment));

        click(a, R.id.remind4);
        // The latest dialog is the one remind4 opened, and its submit button is clicked to close
        // it before the next click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日付款", ((TextView) dialog.findViewById(R.id.commomdialog_title)).getText().toString());
        dialog.findViewById(R.id.commomdialog_submit).performClick();

        click(a, R.id.right_text_layout);
        // getNextStartedActivity returns intents in start order, so each click's intent is read
        // before the next click.
        IncomeDetailActivity d = Robolectric.buildActivity(IncomeDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView rows = d.findViewById(R.id.incomedetail_listview);
        // The list fills from a reply, and each item is a Map whose title field is read.
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("订单结算 运动鞋", ((Map) rows.getAdapter().getItem(0)).get("title"));

        click(a, R.id.tixianBtn);
        Intent withdraw = shadowOf(a).getNextStartedActivity();
        assertEquals(LinkFragmentActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdrawal target arrives as a serialised Linked extra, and its url is the one
        // checked.
        assertEquals("/extractCash", ((Linked) withdraw.getSerializableExtra("link")).getUrl());

        // The same screen under its own binding.
        ProfitMainActivity1 a1 = Robolectric.buildActivity(ProfitMainActivity1.class).setup().get();
        TestServer.waitFor(() -> "13.00".equals(text(a1, R.id.sum_price)));
    }
}
