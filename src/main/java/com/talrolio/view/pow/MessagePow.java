package com.talrolio.view.pow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolio.R;

/**
 * Shows one message's title and body at the bottom of the screen. A touch outside, or the close
 * button, dismisses it.
 *
 * It holds its PopupWindow instead of extending it: callers pass findViewById(...) (generic since
 * API 26) to showAtLocation, which would be ambiguous with PopupWindow's hidden
 * showAtLocation(IBinder, ...) overload present in the android-all jar.
 */
public class MessagePow {
    private PopupWindow popupWindow;

    public MessagePow(Activity activity, String title, String detail) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.pow_message, null);
        ((TextView) layout.findViewById(R.id.pow_msg_title)).setText(title);
        ((TextView) layout.findViewById(R.id.pow_msg_body)).setText(detail);
        layout.findViewById(R.id.pow_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
