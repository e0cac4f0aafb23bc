package com.talrolio.view.pow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talrolio.R;

/**
 * Shows one message's title and body at the bottom of the screen. A touch outside, or the close
 * button, dismisses it.
 */
public class MessagePow extends BasePow {

    public MessagePow(Activity activity, String title, String detail) {
        super(activity, R.layout.pow_message);
        ((TextView) layout.findViewById(R.id.pow_msg_title)).setText(title);
        ((TextView) layout.findViewById(R.id.pow_msg_body)).setText(detail);
        layout.findViewById(R.id.pow_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
