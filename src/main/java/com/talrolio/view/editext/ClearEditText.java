/*
 * Swaps the field's right compound drawable between a clear icon and the drawable set in the
 * layout, recomputing the choice on every focus or text change. A touch released over the
 * right-drawable area while the clear icon is shown empties the text, and that text change hides
 * the icon again. The other three compound drawables are passed through unchanged.
 */
package com.talrolio.view.editext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear ("×") icon at its end while it has focus and text; touching the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    /** Icon size in dp */
    private static final int CLEAR_SIZE_DP = 18;
    private Drawable mClearDrawable;
    /** Right drawable from the layout, shown while the clear icon is hidden */
    private Drawable mRightDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mRightDrawable = getCompoundDrawables()[2];
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // Converts dp to px with rounding: at density 2.0, 18 × 2 + 0.5 = 36.5, which
            // truncates to 36.
            int size = (int) (CLEAR_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
            // Bounds are required because setCompoundDrawables draws with the drawable's own
            // bounds, not its intrinsic size.
            mClearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before init() has run.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()) {
            float x = event.getX();
            // The icon band lies between the total right padding, which includes the drawable and
            // its padding, and the plain right padding; with width 300, padding 10 and total 50, x
            // from 250 to 290 counts.
            boolean onIcon = x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        // The event still reaches the superclass, so cursor and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    private boolean isClearShown() {
        return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
    }

    private void updateClearIcon() {
        // Also null while the super constructor calls onTextChanged, so nothing is swapped before
        // init has set things up.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : mRightDrawable;
        // Skips the call when the drawable is already in place, since setting compound drawables
        // requests a new layout.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
