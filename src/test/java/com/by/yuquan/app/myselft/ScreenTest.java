/*
 * Base for the my-page screen tests: runs them under Robolectric on top of TestServer and adds
 * helpers that tap a view by id and read the next activity the tapped activity started.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.by.yuquan.app.TestServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The steps the my-page tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest extends TestServer {
    /**
     * The Robolectric application, used by subclasses for popup windows, preferences and the
     * package manager.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Taps past the tap debounce. */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it hands back, so each call yields the next start, or
        // null when none is left; opened therefore throws if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int id) {
        tap(activity, id);
        return next(activity).getComponent().getClassName();
    }
}
