package app.sheet;

import android.view.View;

import drag.DragCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

/**
 * Lets the user drag the behavior's sheet view vertically, then picks where it settles on release.
 */
public final class SheetCallback extends DragCallback {
    public final BottomSheetBehavior behavior;

    public SheetCallback(BottomSheetBehavior behaviour) {
        super(0);
        this.behavior = behaviour;
    }

    @Override
    public final int getMaxOffset() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior.hideable) {
            return bottomSheetBehavior.parentHeight;
        }
        return bottomSheetBehavior.collapsedOffset;
    }

    @Override
    public final boolean canCaptureView(View child, int pointerId) {
        View view;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.state;
        // No view is captured while the state is 1 or while a scrolling child is touched.
        if (state != 1 && !bottomSheetBehavior.touchingScrollingChild) {
            // In state 3, a drag by the active pointer is refused while the nested scrolling child
            // can still scroll toward its top.
            if (state == 3 && bottomSheetBehavior.activePointerId == pointerId) {
                Reference weakReference = bottomSheetBehavior.nestedScrollingChildRef;
                if (weakReference != null) {
                    view = (View) weakReference.get();
                } else {
                    view = null;
                }
                if (view != null && view.canScrollVertically(-1)) {
                    return false;
                }
            }
            System.currentTimeMillis();
            Reference weakReference2 = bottomSheetBehavior.viewRef;
            // Only the sheet view is captured. A cleared reference or a different child gives
            // false.
            if (weakReference2 != null && weakReference2.get() == child) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int minOffset = bottomSheetBehavior.getExpandedOffset();
        int maxOffset;
        if (bottomSheetBehavior.hideable) {
            maxOffset = bottomSheetBehavior.parentHeight;
        } else {
            maxOffset = bottomSheetBehavior.collapsedOffset;
        }
        // The lower bound is checked first, so if the expanded offset exceeds the upper bound, it
        // wins. For example, with 0 and a bound of 800, a top of -20 gives 0 and a top of 900
        // gives 800.
        if (top < minOffset) {
            return minOffset;
        }
        if (top > maxOffset) {
            return maxOffset;
        }
        return top;
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        behavior.dispatchOnSlide(top);
    }

    @Override
    public final void onViewReleased(View child, float xVelocity, float yVelocity) {
        int targetOffset;
        int targetState;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Upward fling. When it fits its contents, the sheet goes to state 3. Otherwise it goes to
        // state 6 while its top is still below the half-expanded offset, and to state 3 above it.
        if (yVelocity < 0.0f) {
            if (bottomSheetBehavior.fitToContents) {
                targetState = 3;
                targetOffset = bottomSheetBehavior.fitToContentsOffset;
            } else {
                int top = child.getTop();
                System.currentTimeMillis();
                int midOffset = bottomSheetBehavior.halfExpandedOffset;
                if (top > midOffset) {
                    targetState = 6;
                    targetOffset = bottomSheetBehavior.halfExpandedOffset;
                } else {
                    targetState = 3;
                    targetOffset = bottomSheetBehavior.getExpandedOffset();
                }
            }
        } else if (bottomSheetBehavior.hideable && bottomSheetBehavior.shouldHide(child, yVelocity)) {
            // A fast downward fling or a release below the midpoint hides the sheet.
            if ((Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > 500.0f) || child.getTop() > (bottomSheetBehavior.parentHeight + bottomSheetBehavior.getExpandedOffset()) / 2) {
                // With a parent height of 1000 and expanded offset 100 the midpoint is 550, so
                // a slow release with top 600 ends here at the parent height.
                targetState = 5;
                targetOffset = bottomSheetBehavior.parentHeight;
            } else if (bottomSheetBehavior.fitToContents) {
                targetOffset = bottomSheetBehavior.fitToContentsOffset;
                targetState = 3;
            } else {
                targetState = 6;
                int top2 = child.getTop();
                // The sheet goes to the nearer of expanded and half expanded. A tie goes to half.
                if (Math.abs(top2 - bottomSheetBehavior.getExpandedOffset()) < Math.abs(top2 - bottomSheetBehavior.halfExpandedOffset)) {
                    targetState = 3;
                    targetOffset = bottomSheetBehavior.getExpandedOffset();
                } else {
                    targetOffset = bottomSheetBehavior.halfExpandedOffset;
                }
            }
        } else {
            // Downward fling that is mostly vertical. When it fits its contents, the sheet goes to
            // state 4. Otherwise it goes to the nearer of 6 and 4, and a tie goes to 4.
            if (yVelocity != 0.0f && Math.abs(xVelocity) <= Math.abs(yVelocity)) {
                if (bottomSheetBehavior.fitToContents) {
                    targetOffset = bottomSheetBehavior.collapsedOffset;
                    targetState = 4;
                } else {
                    int top3 = child.getTop();
                    if (Math.abs(top3 - bottomSheetBehavior.halfExpandedOffset) < Math.abs(top3 - bottomSheetBehavior.collapsedOffset)) {
                        targetState = 6;
                        targetOffset = bottomSheetBehavior.halfExpandedOffset;
                    } else {
                        targetOffset = bottomSheetBehavior.collapsedOffset;
                        targetState = 4;
                    }
                }
            } else {
                // No vertical velocity, or a mostly horizontal release, so the sheet snaps by
                // distance alone.
                int top4 = child.getTop();
                if (bottomSheetBehavior.fitToContents) {
                    if (Math.abs(top4 - bottomSheetBehavior.fitToContentsOffset) < Math.abs(top4 - bottomSheetBehavior.collapsedOffset)) {
                        targetState = 3;
                        targetOffset = bottomSheetBehavior.fitToContentsOffset;
                    } else {
                        targetOffset = bottomSheetBehavior.collapsedOffset;
                        targetState = 4;
                    }
                } else {
                    int midOffset = bottomSheetBehavior.halfExpandedOffset;
                    if (top4 < midOffset) {
                        if (top4 < Math.abs(top4 - bottomSheetBehavior.collapsedOffset)) {
                            targetOffset = bottomSheetBehavior.getExpandedOffset();
                            targetState = 3;
                        } else {
                            targetState = 6;
                            targetOffset = bottomSheetBehavior.halfExpandedOffset;
                        }
                    } else if (Math.abs(top4 - midOffset) < Math.abs(top4 - bottomSheetBehavior.collapsedOffset)) {
                        targetState = 6;
                        targetOffset = bottomSheetBehavior.halfExpandedOffset;
                    } else {
                        targetOffset = bottomSheetBehavior.collapsedOffset;
                        targetState = 4;
                    }
                }
            }
        }
        bottomSheetBehavior.startSettling(child, targetState, targetOffset, true);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        // Horizontal movement is never allowed; the view keeps its current left.
        return view.getLeft();
    }

    @Override
    public final void onStateChanged(int state) {
        // Only a change to state 1 is passed on, and only when the sheet is draggable.
        if (state == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.draggable) {
                bottomSheetBehavior.setStateInternal(1);
            }
        }
    }
}
