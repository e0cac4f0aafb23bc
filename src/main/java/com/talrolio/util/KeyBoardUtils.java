/*
 * A static helper that hides the soft keyboard shown for an EditText.
 */
package com.talrolio.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    /** 关闭软键盘 */
    public static void closeKeybord(EditText editText, Context context) {
        // Null input is ignored instead of failing.
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the field's window. Flag 0 hides the keyboard
            // however it was shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
