package com.talrolio.view.pow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrolio.R;

/**
 * Bottom popup to pick a picture: camera (R.id.select_camera) or album (R.id.select_pic), whose
 * clicks go to the given listener; cancel only dismisses.
 *
 * It holds its PopupWindow instead of extending it: callers pass findViewById(...) (generic since
 * API 26) to showAtLocation, which would be ambiguous with PopupWindow's hidden
 * showAtLocation(IBinder, ...) overload present in the android-all jar.
 */
public class SelectImgPow {
    private PopupWindow popupWindow;

    public SelectImgPow(Activity activity, View.OnClickListener itemsOnClick) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.pow_select_img, null);
        layout.findViewById(R.id.select_camera).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.select_pic).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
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
