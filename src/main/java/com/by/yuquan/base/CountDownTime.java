package com.by.yuquan.base;

import android.os.Handler;
import android.os.Message;

/**
 * 60-second SMS countdown. start calls execute once, then sends the handler what 0 with the
 * seconds left in arg1 once a second (60 down to 1), then what 1 when the time is up. While a
 * countdown runs, start does nothing (execute is not called again). stop ends it without sending
 * what 1.
 */
public class CountDownTime {
    private static final int SECONDS = 60;

    private Handler handler;
    private int remaining;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (remaining > 0) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = remaining;
                handler.sendMessage(msg);
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                handler.sendEmptyMessage(1);
            }
        }
    };

    public interface OnExecuteChangeListerner {
        void execute();
    }

    public void start(Handler handler, OnExecuteChangeListerner listerner) {
        if (running || handler == null) {
            return;
        }
        this.handler = handler;
        this.remaining = SECONDS;
        this.running = true;
        if (listerner != null) {
            listerner.execute();
        }
        handler.post(tick);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
