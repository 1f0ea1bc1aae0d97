/*
 * A dialog built entirely in code: an optional title, a centered message and two text buttons of
 * equal width. Clicks go to the ClickListenerInterface set with setClicklistener, the left button
 * to doLeft and the right one to doRight. The dialog is not cancelable and never dismisses itself,
 * so a listener must call dismiss() or it stays up.
 */
package com.solnelor.huishou.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.huishou.app.R;

/**
 * 提示对话框：标题、内容、左右两个按钮
 */
public class UIAlertView extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    public UIAlertView(Context context, String title, String message, String buttonLeftText, String buttonRightText) {
        super(context);
        // Must run before setContentView; the platform rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and touches outside the dialog don't close it.
        setCancelable(false);
        // 16 dp converted to pixels, for example 32 px at density 2.0; the int cast drops any
        // fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // A null or empty title adds no title view, so the message moves to the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, padding);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 0, 0, padding);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // A width of 0 with weight 1 on each button splits the row evenly between the two.
        buttons.addView(createButton(context, buttonLeftText, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(context, buttonRightText, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private TextView createButton(Context context, String text, final boolean left) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(context.getResources().getColor(R.color.main_base_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set after
                // construction; with none set, clicks do nothing.
                if (clickListenerInterface == null) {
                    return;
                }
                if (left) {
                    clickListenerInterface.doLeft();
                } else {
                    clickListenerInterface.doRight();
                }
            }
        });
        return button;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
