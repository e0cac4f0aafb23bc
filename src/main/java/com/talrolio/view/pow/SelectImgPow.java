package com.talrolio.view.pow;

import android.app.Activity;
import android.view.View;

import com.talrolio.R;

/**
 * Bottom popup to pick a picture: camera (R.id.select_camera) or album (R.id.select_pic), whose
 * clicks go to the given listener; cancel only dismisses.
 */
public class SelectImgPow extends BasePow {

    public SelectImgPow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, R.layout.pow_select_img);
        layout.findViewById(R.id.select_camera).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.select_pic).setOnClickListener(itemsOnClick);
        layout.findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
