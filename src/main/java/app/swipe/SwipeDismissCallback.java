/*
 * Drives a swipe-to-dismiss gesture for the view of a SwipeDismissBehavior as the drag helper's
 * callback. Capturing the view records the pointer and the starting left edge, and the clamping,
 * fading and release logic all measure from that edge. Movement stays on one row and, depending on
 * swipeDirection, is limited to one width on the allowed side. On release the view settles either
 * off-screen or back to its start. While a drag or settle is under way, the owner's timeout is
 * paused.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;


import com.google.android.material.behavior.SettleRunnable;
import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.ViewSupport;

import drag.DragCallback;

import java.util.WeakHashMap;

import queue.TimeoutManager;

import snackbar.DismissListener;
import snackbar.TimeoutCallback;

public final class SwipeDismissCallback extends DragCallback {
    /**
     * A value of -1 means no pointer holds the view; it is reset to -1 on release.
     */
    public int activePointerId;
    public int initialLeft;
    public final SwipeDismissBehavior dismissBehavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        super(0);
        this.dismissBehavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCapture(View view, int i) {
        // A second finger cannot take the view while another pointer holds it.
        int capturedId = this.activePointerId;
        return (capturedId == -1 || capturedId == i) && this.dismissBehavior.canSwipeDismissView(view);
    }

    @Override
    public final void onCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Stops the parent from taking over the touch stream during the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final int getHorizontalRange(View view) {
        return view.getWidth();
    }

    @Override
    public final int clampHorizontal(View view, int i) {
        int lower;
        int upper;
        WeakHashMap viewMap = ViewSupport.viewMap;
        boolean z = view.getLayoutDirection() == 1;
        int direction = this.dismissBehavior.swipeDirection;
        // Direction 0 allows only a rightward drag in left-to-right layout and only a leftward
        // drag in right-to-left layout, direction 1 the opposite, and any other value both. For
        // example, with initialLeft 0, width 300, direction 0 and left-to-right layout, a request
        // of -50 clamps to 0 and 400 clamps to 300.
        if (direction == 0) {
            if (z) {
                lower = this.initialLeft - view.getWidth();
                upper = this.initialLeft;
            } else {
                lower = this.initialLeft;
                upper = view.getWidth() + lower;
            }
        } else if (direction != 1) {
            lower = this.initialLeft - view.getWidth();
            upper = this.initialLeft + view.getWidth();
        } else if (z) {
            lower = this.initialLeft;
            upper = view.getWidth() + lower;
        } else {
            lower = this.initialLeft - view.getWidth();
            upper = this.initialLeft;
        }
        return Math.min(Math.max(lower, i), upper);
    }

    @Override
    public final int clampVertical(View view, int i) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final void onPositionChanged(View view, int i, int top) {
        float f2;
        float f3 = (float) i;
        float f4 = ((float) this.initialLeft) + (((float) view.getWidth()) * this.dismissBehavior.alphaStartSwipeDistance);
        float f5 = ((float) this.initialLeft) + (((float) view.getWidth()) * this.dismissBehavior.alphaEndSwipeDistance);
        // The fade runs linearly between the two width fractions. For example, with initialLeft 0,
        // width 300 and fractions 0.1 and 0.6, the bounds are 30 and 180, and at left 105 the
        // alpha is 1 - 75/150 = 0.5. Only the left value counts, so a position before the first
        // bound stays opaque.
        if (f3 <= f4) {
            f2 = 1.0f;
        } else if (f3 >= f5) {
            f2 = 0.0f;
        } else {
            f2 = (f3 - f4) / (f5 - f4);
            f2 = Math.min(Math.max(0.0f, 1.0f - f2), 1.0f);
        }
        view.setAlpha(f2);
    }

    @Override
    public final void onReleased(View view, float xvel, float yvel) {
        int targetLeft;
        boolean dismiss;
        this.activePointerId = -1;
        int i = view.getWidth();
        // Decide from the fling direction, or from the drag distance when there is no fling
        if (xvel != 0.0f) {
            WeakHashMap viewMap = ViewSupport.viewMap;
            boolean z = view.getLayoutDirection() == 1;
            int direction = this.dismissBehavior.swipeDirection;
            // With direction 2 any non-zero fling dismisses. With 0 or 1 the fling must point the
            // allowed way, mirrored in right-to-left layout, and any other value never dismisses
            // by fling.
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = z ? xvel < 0.0f : xvel > 0.0f;
            } else if (direction != 1) {
                dismiss = false;
            } else {
                dismiss = z ? xvel > 0.0f : xvel < 0.0f;
            }
        } else {
            int left = view.getLeft() - this.initialLeft;
            int round = Math.round(((float) view.getWidth()) * 0.5f);
            // Without a fling, dismissal needs a drag of half the width: a width of 300 gives 150,
            // so a 150-pixel drag dismisses and a 149-pixel drag snaps back.
            dismiss = Math.abs(left) >= round;
        }
        if (dismiss) {
            // A dismissed view slides a full width off toward the side it is already on.
            targetLeft = view.getLeft() < this.initialLeft ? this.initialLeft - i : this.initialLeft + i;
        } else {
            targetLeft = this.initialLeft;
        }
        SwipeDismissBehavior behavior = this.dismissBehavior;
        // When the settle starts, a SettleRunnable goes to the next frame with the dismiss flag.
        // Otherwise the listener is called at once, and only when dismissing.
        if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable runnable = new SettleRunnable(behavior, view, dismiss);
            WeakHashMap viewMap = ViewSupport.viewMap;
            view.postOnAnimation(runnable);
        } else if (dismiss) {
            DismissListener listener = behavior.listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    @Override
    public final void onDragStateChanged(int i) {
        DismissListener listener = this.dismissBehavior.listener;
        if (listener != null) {
            TimeoutCallback onDismissListener = listener.owner.callback;
            // State 0 restores the timeout and states 1 and 2 pause it, so the owner does not time
            // out mid-gesture; any other state changes nothing.
            if (i != 0) {
                if (i == 1 || i == 2) {
                    TimeoutManager.getInstance().pauseTimeout(onDismissListener);
                }
            } else
                TimeoutManager.getInstance().restoreTimeout(onDismissListener);
        }
    }
}
