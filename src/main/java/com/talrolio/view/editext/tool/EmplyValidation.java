package com.talrolio.view.editext.tool;

import android.text.TextUtils;

/**
 * Rule: the field must not be empty. The label names the field in the failure text.
 */
public class EmplyValidation {
    private final String label;

    public EmplyValidation(String label) {
        this.label = label;
    }

    /** Text made only of spaces counts as empty. */
    public boolean isValid(CharSequence text) {
        return text != null && !TextUtils.isEmpty(text.toString().trim());
    }

    /** "<label>不能为空" */
    public String getErrorMsg() {
        return (label == null ? "" : label) + "不能为空";
    }
}
