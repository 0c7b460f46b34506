// Stand-in for Material's com.google.android.material.bottomsheet.BottomSheetBehavior (Material
// is not on the class path): only the members app.sheet's SheetCallback, SettleRunnable and
// SheetSavedState read. States: 1 dragging, 2 settling,
// 3 expanded, 4 collapsed, 5 hidden, 6 half expanded. Offsets are the sheet's top in pixels.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import app.sheet.SettleRunnable;

public class BottomSheetBehavior {
    public boolean fitToContents = true;
    public int peekHeight;
    public int fitToContentsOffset;
    public int halfExpandedOffset;
    public int collapsedOffset;
    public boolean hideable;
    public boolean skipCollapsed;
    public boolean draggable = true;
    public int state = 4;
    public ViewDragHelper viewDragHelper;
    public int parentHeight;
    public WeakReference<View> viewRef;
    public WeakReference<View> nestedScrollingChildRef;
    public int activePointerId = -1;
    public boolean touchingScrollingChild;
    public float slideOffset;
    private SettleRunnable settleRunnable;

    // Top of the fully open sheet: fitToContentsOffset when it fits its contents, else the
    // parent's top.
    public int getExpandedOffset() {
        return this.fitToContents ? this.fitToContentsOffset : 0;
    }

    // Records a new state; nothing else listens.
    public void setStateInternal(int state) {
        this.state = state;
    }

    // Keeps slideOffset for a sheet whose top is at top: how far it has gone from the collapsed
    // top toward the open top (0..1), or, below that, toward the parent's bottom (0..-1).
    public void dispatchOnSlide(int top) {
        int raised = this.collapsedOffset - top;
        int room = raised >= 0 && getExpandedOffset() < this.collapsedOffset ? this.collapsedOffset - getExpandedOffset()
                : this.parentHeight - this.collapsedOffset;
        this.slideOffset = raised / (float) room;
    }

    // Whether a release should hide the sheet: always when collapsing is skipped, never from above
    // the collapsed top, else when a tenth of a second of the fling would leave it more than half
    // the peek height under the collapsed top.
    public boolean shouldHide(View child, float yVelocity) {
        if (this.skipCollapsed) {
            return true;
        }
        int top = child.getTop();
        if (top < this.collapsedOffset) {
            return false;
        }
        float landing = top + yVelocity / 10f;
        return Math.abs(landing - this.collapsedOffset) > this.peekHeight / 2f;
    }

    // Sends the sheet to top (settleFromDragHelper: it was just released, else it starts at rest).
    // While the drag helper carries it, the state is 2 and a SettleRunnable steps it each frame and
    // applies state at the end; with no helper, or nothing to move, state applies at once.
    public void startSettling(View child, int state, int top, boolean settleFromDragHelper) {
        ViewDragHelper helper = this.viewDragHelper;
        boolean moving = helper != null && (settleFromDragHelper ? helper.settleCapturedViewAt(child.getLeft(), top)
                : helper.smoothSlideViewTo(child, child.getLeft(), top));
        setStateInternal(moving ? 2 : state);
        if (moving) {
            SettleRunnable stepper = this.settleRunnable;
            if (stepper == null || stepper.view != child) {
                stepper = this.settleRunnable = new SettleRunnable(this, child, state);
            }
            stepper.targetState = state;
            if (!stepper.posted) {
                stepper.posted = true;
                child.postOnAnimation(stepper);
            }
        }
    }
}
