// Small working replacement for BGASwipeItemLayout (bga-swipeitemlayout): a row with two children, the
// bottom actions (child 0, kept at the right edge) and the top content (child 1); swiping the top
// content to the left reveals the actions.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPENED = 1;
    private static final int STATE_MOVING = 2;

    private final ViewDragHelper dragHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float minFlingVelocity;

    private BGASwipeItemLayoutDelegate delegate;
    private View bottomView;
    private View topView;
    /** Left offset of the top view, from -bottomWidth (open) to 0 (closed). */
    private int dragOffset;
    private int state = STATE_CLOSED;
    private boolean openWhenLaidOut;

    private float downX;
    private float downY;
    private boolean dragging;
    private boolean tapToClose;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        // The attrs go only to FrameLayout. The library's own XML options (swipe direction, bottom
        // mode, spring distance, swipe on/off) are not read, so every row swipes left and keeps
        // its actions fixed at the right edge.
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        if (getChildCount() != 2) {
            throw new IllegalStateException(BGASwipeItemLayout.class.getSimpleName() + "必须有且只有两个子控件");
        }
        bottomView = getChildAt(0);
        topView = getChildAt(1);
    }

    private int getSwipeRange() {
        return bottomView == null ? 0 : bottomView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (topView == null) {
            findChildren();
        }
        int width = right - left;
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int pr = getPaddingRight();
        int range = getSwipeRange();
        if (openWhenLaidOut || state == STATE_OPENED) {
            dragOffset = -range;
            openWhenLaidOut = false;
        }
        if (dragOffset < -range) {
            dragOffset = -range;
        }
        int bw = bottomView.getMeasuredWidth();
        int bh = bottomView.getMeasuredHeight();
        bottomView.layout(width - pr - bw, pt, width - pr, pt + bh);
        int tw = topView.getMeasuredWidth();
        int th = topView.getMeasuredHeight();
        topView.layout(pl + dragOffset, pt, pl + dragOffset + tw, pt + th);
    }

    /** Opens at once, without animation. */
    public void open() {
        if (getWidth() == 0 || getSwipeRange() == 0) {
            openWhenLaidOut = true;
            setState(STATE_OPENED);
            requestLayout();
            return;
        }
        dragHelper.abort();
        moveTopTo(-getSwipeRange());
        setState(STATE_OPENED);
    }

    /** Slides the top content back over the actions. The delegate hears onBGASwipeItemLayoutClosed when it arrives. */
    public void closeWithAnim() {
        openWhenLaidOut = false;
        if (topView == null || getWidth() == 0 || dragOffset == 0) {
            // Nothing to animate: settle at once, but report later, so callers iterating over
            // their opened rows are not changed under their loop.
            moveTopTo(0);
            if (state != STATE_CLOSED) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dragOffset == 0) {
                            setState(STATE_CLOSED);
                        }
                    }
                });
            }
            return;
        }
        if (dragHelper.smoothSlideViewTo(topView, getPaddingLeft(), topView.getTop())) {
            state = STATE_MOVING;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isOpened() {
        return state == STATE_OPENED;
    }

    private void moveTopTo(int offset) {
        dragOffset = offset;
        if (topView != null) {
            topView.offsetLeftAndRight(getPaddingLeft() + offset - topView.getLeft());
        }
        invalidate();
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (old == newState || delegate == null) {
            return;
        }
        if (newState == STATE_OPENED) {
            delegate.onBGASwipeItemLayoutOpened(this);
        } else if (newState == STATE_CLOSED) {
            delegate.onBGASwipeItemLayoutClosed(this);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Follows one gesture: a horizontal move past the touch slop makes it a drag of the row. */
    private void trackGesture(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the content of an opened row closes it instead of clicking it.
                tapToClose = state == STATE_OPENED && isOverTopView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        dragging = true;
                        tapToClose = false;
                        requestParentDisallowIntercept();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackGesture(ev);
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        return intercept || dragging || tapToClose;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = dragging;
        trackGesture(ev);
        if (dragging && !wasDragging) {
            cancelPressedState();
        }
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        if (dragging) {
            return true;
        }
        if (tapToClose) {
            if (action == MotionEvent.ACTION_UP) {
                closeWithAnim();
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                tapToClose = false;
            }
            return true;
        }
        // Not a drag: let the row handle clicks (the adapter's item click sits on this view).
        super.onTouchEvent(ev);
        return true;
    }

    private boolean isOverTopView(MotionEvent ev) {
        return topView != null && ev.getX() >= topView.getLeft() && ev.getX() < topView.getRight()
                && ev.getY() >= topView.getTop() && ev.getY() < topView.getBottom();
    }

    private void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == topView && getSwipeRange() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getSwipeRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!dragging) {
                // Finger jitter within the touch slop does not move the row.
                return child.getLeft();
            }
            int min = getPaddingLeft() - getSwipeRange();
            int max = getPaddingLeft();
            return Math.min(Math.max(left, min), max);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int before = dragOffset;
            dragOffset = left - getPaddingLeft();
            if (before == 0 && dragOffset < 0 && state == STATE_CLOSED) {
                state = STATE_MOVING;
                if (delegate != null) {
                    delegate.onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout.this);
                }
            } else if (dragOffset != before && state != STATE_MOVING) {
                state = STATE_MOVING;
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int range = getSwipeRange();
            boolean open;
            if (xvel < -minFlingVelocity) {
                open = true;
            } else if (xvel > minFlingVelocity) {
                open = false;
            } else {
                open = -dragOffset > range / 2;
            }
            int target = getPaddingLeft() + (open ? -range : 0);
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
            } else {
                settled();
            }
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }

    private void settled() {
        int range = getSwipeRange();
        if (range > 0 && dragOffset <= -range) {
            setStateAfterMove(STATE_OPENED);
        } else if (dragOffset >= 0) {
            setStateAfterMove(STATE_CLOSED);
        }
    }

    /** A drag or animation ended: report the state reached, even if it equals the one it started from. */
    private void setStateAfterMove(int reached) {
        if (state == STATE_MOVING) {
            state = reached == STATE_OPENED ? STATE_CLOSED : STATE_OPENED;
        }
        setState(reached);
    }

    private void cancelPressedState() {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
