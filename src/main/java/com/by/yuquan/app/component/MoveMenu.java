package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.ScreenTools;

/**
 * Floating menu laid over an activity's content, one per context. Its close button hides it for
 * good: getCloseStatus then reports true and the screen leaves it hidden.
 */
@SuppressLint("ViewConstructor")
public class MoveMenu extends FrameLayout {
    private static MoveMenu instance;
    private boolean closeStatus = false;

    /**
     * Returns the menu of this context, building it on the first call. For an Activity the new
     * menu is added to its content view, at the bottom right above the tab bar, and shown.
     */
    public static MoveMenu getInstance(Context context) {
        if (instance == null || instance.getContext() != context) {
            instance = new MoveMenu(context);
            if (context instanceof Activity) {
                ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
                layoutParams.rightMargin = ScreenTools.instance(context).dip2px(10);
                layoutParams.bottomMargin = ScreenTools.instance(context).dip2px(80);
                content.addView(instance, layoutParams);
            }
        }
        return instance;
    }

    private MoveMenu(Context context) {
        super(context);
        int size = ScreenTools.instance(context).dip2px(50);
        ImageView menu_icon = new ImageView(context);
        menu_icon.setImageResource(R.mipmap.logo);
        menu_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.topMargin = ScreenTools.instance(context).dip2px(8);
        iconParams.rightMargin = iconParams.topMargin;
        addView(menu_icon, iconParams);

        TextView close_btn = new TextView(context);
        close_btn.setText("×");
        close_btn.setTextColor(Color.WHITE);
        close_btn.setBackgroundColor(Color.GRAY);
        close_btn.setGravity(Gravity.CENTER);
        int closeSize = ScreenTools.instance(context).dip2px(16);
        addView(close_btn, new LayoutParams(closeSize, closeSize, Gravity.END | Gravity.TOP));
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStatus = true;
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * True once the user has closed the menu.
     */
    public boolean getCloseStatus() {
        return closeStatus;
    }
}
