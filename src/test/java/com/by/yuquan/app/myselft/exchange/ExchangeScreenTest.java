/*
 * Checks that the exchange screen shows the record label as both its title and its right-hand
 * link, that the link starts the record activity, and that the record activity can be built
 * through resume in a test that starts no test server.
 */
package com.by.yuquan.app.myselft.exchange;

import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeScreenTest {

    @Test
    public void showsTitleAndRecordLinkThatOpensRecords() {
        ExchangeMainActivity a = Robolectric.buildActivity(ExchangeMainActivity.class).setup().get();
        assertEquals("兑换记录", ((TextView) a.findViewById(R.id.titleBar_title)).getText().toString());
        // right_text and right_text_layout are fields of the activity, read directly.
        assertEquals("兑换记录", a.right_text.getText().toString());
        assertEquals(View.VISIBLE, a.right_text_layout.getVisibility());

        a.right_text_layout.performClick();
        assertEquals(ExchangeRecordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Builds the record screen only to show that it sets up without throwing; nothing is
        // asserted on it.
        Robolectric.buildActivity(ExchangeRecordActivity.class).setup();
    }
}
