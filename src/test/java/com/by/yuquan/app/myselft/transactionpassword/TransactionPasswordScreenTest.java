/*
 * Walks through the pay-password flow. The SMS screen shows the masked mobile and sends a code; it
 * rejects a wrong code, and on the right one it finishes and starts the password screen with the
 * code in its sms extra. The password screen then refuses two different entries and accepts
 * matching ones.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Setting the transaction password after an SMS check, by the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPasswordScreenTest extends TestServer {
    private static final String MOBILE = "13800001111";

    @Test
    public void verifiedCodeSetsThePayPassword() throws Exception {
        logIn();
        MySmsTransactionPasswordActivity a = Robolectric.buildActivity(MySmsTransactionPasswordActivity.class).setup().get();
        // Only the first three and last four digits of 13800001111 are kept, and the middle four
        // become asterisks.
        assertEquals("138****1111", ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        // The main looper clock is moved on one second before the send button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_sms).performClick();
        captcha(1);
        assertEquals("60S", ((TextView) a.findViewById(R.id.tv_sms)).getText().toString());
        TestServer.waitFor(() -> server.issuedCode(MOBILE) != null);
        String code = server.issuedCode(MOBILE);

        // Setting etYzm alone triggers the check, with no submit tap. The wrong code is chosen to
        // differ from the issued one.
        a.etYzm.setText(code.equals("0000") ? "1111" : "0000");
        // A refusal starts nothing to wait on, so the test sleeps and runs pending main-thread
        // work. It then checks that the screen is still open and that nothing was started.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The issued code makes the screen finish and pass the code on in the started intent.
        a.etYzm.setText(code);
        TestServer.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTransactionPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("sms"));

        MyTransactionPasswordActivity p = Robolectric.buildActivity(MyTransactionPasswordActivity.class, next).setup().get();
        ((TextView) p.findViewById(R.id.et_password)).setText("123456");
        ((TextView) p.findViewById(R.id.et_repassword)).setText("654321");
        p.findViewById(R.id.submit).performClick();
        // Mismatched entries give a toast, and the same screen is then reused with a matching
        // repeat.
        TestServer.waitFor(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) p.findViewById(R.id.et_repassword)).setText("123456");
        p.findViewById(R.id.submit).performClick();
        // Matching entries finish the screen, which shows a success toast.
        TestServer.waitFor(p::isFinishing);
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
    }
}
