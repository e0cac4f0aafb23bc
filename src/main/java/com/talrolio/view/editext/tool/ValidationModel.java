/*
 * Pairs one EditText with an EmplyValidation and reports whether the field's current text passes
 * that rule.
 */
package com.talrolio.view.editext.tool;

import android.widget.EditText;

/**
 * A field and the rule it must pass.
 */
public class ValidationModel {
    private final EditText editText;
    private final EmplyValidation validation;

    public ValidationModel(EditText editText, EmplyValidation validation) {
        this.editText = editText;
        this.validation = validation;
    }

    public EditText getEditText() {
        return editText;
    }

    public EmplyValidation getValidation() {
        return validation;
    }

    public boolean isValid() {
        // A null rule always passes; with a rule set, editText must be non-null because its text
        // is read directly.
        return validation == null || validation.isValid(editText.getText());
    }
}
