/*
 * Subclasses override whichever name in a chain they need, and an override higher in the chain
 * replaces every default below it for that call. The drag-range, capture and release calls stop
 * one level down. The clamp and position-change calls drop the dx and dy deltas, so overrides see
 * only the new left or top. The vertical range drops the child as well.
 */
package drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * ViewDragHelper's callback under the names the sheet and swipe callbacks override. Each helper
 * call goes to the swipe callback's name, whose default goes on to the sheet callback's name;
 * the last default is the helper's own (no capture, no range, position 0, no reaction).
 */
public abstract class DragCallback extends ViewDragHelper.Callback {

    // The int selects nothing; both callbacks pass 0.
    public DragCallback(int unused) {
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return tryCapture(child, pointerId);
    }

    public boolean tryCapture(View child, int pointerId) {
        return canCaptureView(child, pointerId);
    }

    public boolean canCaptureView(View child, int pointerId) {
        return false;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        onCaptured(capturedChild, activePointerId);
    }

    public void onCaptured(View child, int pointerId) {
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return getHorizontalRange(child);
    }

    public int getHorizontalRange(View child) {
        return 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // Vertical range ignores the child, so a subclass returns one range for every captured
        // view.
        return getMaxOffset();
    }

    public int getMaxOffset() {
        return 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampHorizontal(child, left);
    }

    /**
     * The three-argument helper method lands here without dx, which the two-argument chain cannot
     * recover.
     */
    public int clampHorizontal(View child, int left) {
        return clampViewPositionHorizontal(child, left);
    }

    /**
     * This shares the helper's method name but has two parameters. The call in clampHorizontal
     * resolves here by arity, not back into the three-argument override.
     */
    public int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return clampVertical(child, top);
    }

    public int clampVertical(View child, int top) {
        return clampViewPositionVertical(child, top);
    }

    /**
     * As with the horizontal clamp, the two-argument overload is what clampVertical calls, so the
     * chain ends here instead of looping.
     */
    public int clampViewPositionVertical(View child, int top) {
        return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onPositionChanged(changedView, left, top);
    }

    public void onPositionChanged(View view, int left, int top) {
        onViewPositionChanged(view, left, top);
    }

    /**
     * This is the two-argument overload reached from onPositionChanged. It is not the
     * five-argument helper override above it, so the chain ends here.
     */
    public void onViewPositionChanged(View view, int left, int top) {
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        onReleased(releasedChild, xvel, yvel);
    }

    public void onReleased(View child, float xvel, float yvel) {
    }

    @Override
    public void onViewDragStateChanged(int state) {
        onDragStateChanged(state);
    }

    /**
     * Drag state passes through two levels, so overriding onDragStateChanged bypasses
     * onStateChanged.
     */
    public void onDragStateChanged(int state) {
        onStateChanged(state);
    }

    public void onStateChanged(int state) {
    }
}
