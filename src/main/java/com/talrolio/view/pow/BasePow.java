package com.talrolio.view.pow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The popups' common part: inflates the popup's layout and shows it in a focusable PopupWindow,
 * full width and as high as its content, on a transparent background; a touch outside dismisses it.
 *
 * It holds its PopupWindow instead of extending it: callers pass findViewById(...) (generic since
 * API 26) to showAtLocation, which would be ambiguous with PopupWindow's hidden
 * showAtLocation(IBinder, ...) overload present in the android-all jar.
 */
public abstract class BasePow {
    protected final View layout;
    private final PopupWindow popupWindow;

    protected BasePow(Activity activity, int layoutId) {
        layout = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
