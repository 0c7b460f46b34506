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
        if (bottomSheetBehavior.D) {
            return bottomSheetBehavior.N;
        }
        return bottomSheetBehavior.B;
    }

    @Override
    public final boolean canCaptureView(View child, int pointerId) {
        View view;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.G;
        // No view is captured while the state is 1 or while U is set.
        if (state != 1 && !bottomSheetBehavior.U) {
            // In state 3, a drag by pointer S is refused while the view held in P can still scroll
            // toward its top.
            if (state == 3 && bottomSheetBehavior.S == pointerId) {
                Reference weakReference = bottomSheetBehavior.P;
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
            Reference weakReference2 = bottomSheetBehavior.O;
            // Only the view held in O is captured. A cleared reference or a different child gives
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
        int minOffset = bottomSheetBehavior.x();
        int maxOffset;
        if (bottomSheetBehavior.D) {
            maxOffset = bottomSheetBehavior.N;
        } else {
            maxOffset = bottomSheetBehavior.B;
        }
        // The lower bound is checked first, so if x() exceeds the upper bound, x() wins. For
        // example, with x()=0 and an upper bound of 800, a top of -20 gives 0 and a top of 900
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
        behavior.u(top);
    }

    @Override
    public final void onViewReleased(View child, float xVelocity, float yVelocity) {
        int targetOffset;
        int targetState;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Upward fling. With b set, the sheet goes to state 3 at y. Otherwise it goes to state 6
        // at z while its top is still below z, and to state 3 at x() above that.
        if (yVelocity < 0.0f) {
            if (bottomSheetBehavior.b) {
                targetState = 3;
                targetOffset = bottomSheetBehavior.y;
            } else {
                int top = child.getTop();
                System.currentTimeMillis();
                int midOffset = bottomSheetBehavior.z;
                if (top > midOffset) {
                    targetState = 6;
                    targetOffset = bottomSheetBehavior.z;
                } else {
                    targetState = 3;
                    targetOffset = bottomSheetBehavior.x();
                }
            }
        } else if (bottomSheetBehavior.D && bottomSheetBehavior.C(child, yVelocity)) {
            // A fast downward fling or a release below the midpoint hides the sheet.
            if ((Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > 500.0f) || child.getTop() > (bottomSheetBehavior.N + bottomSheetBehavior.x()) / 2) {
                // With N=1000 and x()=100 the midpoint is 550, so a slow release with top 600 ends
                // here at offset N.
                targetState = 5;
                targetOffset = bottomSheetBehavior.N;
            } else if (bottomSheetBehavior.b) {
                targetOffset = bottomSheetBehavior.y;
                targetState = 3;
            } else {
                targetState = 6;
                int top2 = child.getTop();
                // The sheet goes to whichever of x() and z is nearer. A tie goes to z.
                if (Math.abs(top2 - bottomSheetBehavior.x()) < Math.abs(top2 - bottomSheetBehavior.z)) {
                    targetState = 3;
                    targetOffset = bottomSheetBehavior.x();
                } else {
                    targetOffset = bottomSheetBehavior.z;
                }
            }
        } else {
            // Downward fling that is mostly vertical. With b set, the sheet goes to state 4 at B.
            // Otherwise it goes to the nearer of z and B, and a tie goes to B.
            if (yVelocity != 0.0f && Math.abs(xVelocity) <= Math.abs(yVelocity)) {
                if (bottomSheetBehavior.b) {
                    targetOffset = bottomSheetBehavior.B;
                    targetState = 4;
                } else {
                    int top3 = child.getTop();
                    if (Math.abs(top3 - bottomSheetBehavior.z) < Math.abs(top3 - bottomSheetBehavior.B)) {
                        targetState = 6;
                        targetOffset = bottomSheetBehavior.z;
                    } else {
                        targetOffset = bottomSheetBehavior.B;
                        targetState = 4;
                    }
                }
            } else {
                // No vertical velocity, or a mostly horizontal release, so the sheet snaps by
                // distance alone.
                int top4 = child.getTop();
                if (bottomSheetBehavior.b) {
                    if (Math.abs(top4 - bottomSheetBehavior.y) < Math.abs(top4 - bottomSheetBehavior.B)) {
                        targetState = 3;
                        targetOffset = bottomSheetBehavior.y;
                    } else {
                        targetOffset = bottomSheetBehavior.B;
                        targetState = 4;
                    }
                } else {
                    int midOffset = bottomSheetBehavior.z;
                    if (top4 < midOffset) {
                        if (top4 < Math.abs(top4 - bottomSheetBehavior.B)) {
                            targetOffset = bottomSheetBehavior.x();
                            targetState = 3;
                        } else {
                            targetState = 6;
                            targetOffset = bottomSheetBehavior.z;
                        }
                    } else if (Math.abs(top4 - midOffset) < Math.abs(top4 - bottomSheetBehavior.B)) {
                        targetState = 6;
                        targetOffset = bottomSheetBehavior.z;
                    } else {
                        targetOffset = bottomSheetBehavior.B;
                        targetState = 4;
                    }
                }
            }
        }
        bottomSheetBehavior.D(child, targetState, targetOffset, true);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        // Horizontal movement is never allowed; the view keeps its current left.
        return view.getLeft();
    }

    @Override
    public final void onStateChanged(int state) {
        // Only a change to state 1 is passed on, and only when F is set.
        if (state == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.F) {
                bottomSheetBehavior.A(1);
            }
        }
    }
}
