package com.talrolio.view.editext.tool;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every added field passes its rule, and checks the fields
 * again on submit:
 * new EditTextValidator(ctx).setButton(bt).add(new ValidationModel(et, new EmplyValidation("账号"))).execute();
 */
public class EditTextValidator {
    private final Context mContext;
    private View mButton;
    private final List<ValidationModel> mModels = new ArrayList<>();

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButton();
        }
    };

    public EditTextValidator(Context context) {
        mContext = context;
    }

    public EditTextValidator setButton(View button) {
        mButton = button;
        return this;
    }

    public EditTextValidator add(ValidationModel model) {
        mModels.add(model);
        return this;
    }

    /** Starts watching the fields and sets the button's initial state. */
    public EditTextValidator execute() {
        for (ValidationModel model : mModels) {
            if (model.getEditText() != null) {
                model.getEditText().addTextChangedListener(mWatcher);
            }
        }
        updateButton();
        return this;
    }

    /** False, with a toast naming the field, at the first field that fails its rule. */
    public boolean validate() {
        for (ValidationModel model : mModels) {
            if (!model.isValid()) {
                if (mContext != null) {
                    Toast.makeText(mContext, model.getValidation().getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    private boolean allValid() {
        for (ValidationModel model : mModels) {
            if (!model.isValid()) {
                return false;
            }
        }
        return true;
    }

    private void updateButton() {
        if (mButton != null) {
            mButton.setEnabled(allValid());
        }
    }
}
