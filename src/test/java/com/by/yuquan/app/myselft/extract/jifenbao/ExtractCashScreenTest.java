/*
 * Tests the withdrawal screen for a logged-in user whose server record has an account. The screen
 * loads the balance, the withdrawable and the pending amounts, refuses empty and over-limit
 * amounts, takes a full withdrawal, and opens the account and record screens. Field a holds the
 * screen that the helpers read and tap, so it must be set before any of them is called.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractCashScreenTest extends TestServer {
    private Activity a;

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void submit(String amount) throws Exception {
        // Clearing toasts first makes the wait end on this submission's toast, not one left from
        // before.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.tixian_edt)).setText(amount);
        a.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private Intent click(int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so a started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void refusesEmptyOrTooLargeThenWithdrawsAllAndShowsFiguresAccountAndRecords() throws Exception {
        logIn();
        server.userBy("uid", "1").put("withdraw_to", "yu@example.com");
        a = open("/extractCash");
        // The figures come from the server: 128.50 held, 100.00 withdrawable and 0.00 pending.
        TestServer.waitFor(() -> "100.00".equals(text(R.id.ketixian)));
        assertEquals("128.50 0.00", text(R.id.jifenbaoNum) + " " + text(R.id.tixianzhong));
        assertEquals("支付宝(余小券) yu@example.com", text(R.id.zhifuName) + " " + text(R.id.zhanghao));

        submit("");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 100.01 is one cent above the 100.00 limit, so it is refused with a toast that names the
        // limit.
        submit("100.01");
        assertEquals("可提现金额不足，最多可提现100.00", ShadowToast.getTextOfLatestToast());

        // Withdraw all copies the full 100.00 into the amount field; submitting it moves the
        // amount to pending and leaves 0.00 withdrawable.
        click(R.id.tiquAll_layout);
        assertEquals("100.00", text(R.id.tixian_edt));
        submit(text(R.id.tixian_edt));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> "100.00".equals(text(R.id.tixianzhong)));
        assertEquals("0.00", text(R.id.ketixian));

        String add = AddAccountNumberActivity.class.getName();
        // Both the account row and the change link open the add account screen.
        assertEquals(add, click(R.id.zhifu_layout).getComponent().getClassName());
        assertEquals(add, click(R.id.changedZhiFuType).getComponent().getClassName());
        // The record screen is built from the intent the right-hand link started; its list shows
        // the one pending withdrawal of 100.00.
        WithdrawRecordActivity r = Robolectric.buildActivity(WithdrawRecordActivity.class, click(R.id.right_text_layout)).setup().get();
        ListView rows = r.findViewById(R.id.withdrawrecord_listview);
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 1);
        Map row = (Map) rows.getAdapter().getItem(0);
        assertEquals("提现 ¥100.00 提现中", row.get("amount") + " " + row.get("status"));
    }
}
