// Stand-in for Material's com.google.android.material.bottomsheet.BottomSheetBehavior (Material
// is not on the class path): only the members app.sheet's SheetCallback, SettleRunnable and
// SheetSavedState read, under their obfuscated names. States: 1 dragging, 2 settling,
// 3 expanded, 4 collapsed, 5 hidden, 6 half expanded. Offsets are the sheet's top in pixels.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import app.sheet.SettleRunnable;

public class BottomSheetBehavior {
    public boolean b = true;   // fitToContents
    public int d;              // peekHeight
    public int y;              // fitToContentsOffset
    public int z;              // halfExpandedOffset
    public int B;              // collapsedOffset
    public boolean D;          // hideable
    public boolean E;          // skipCollapsed
    public boolean F = true;   // draggable
    public int G = 4;          // state
    public ViewDragHelper H;   // viewDragHelper
    public int N;              // parentHeight
    public WeakReference<View> O;  // the sheet view
    public WeakReference<View> P;  // nested scrolling child
    public int S = -1;         // activePointerId
    public boolean U;          // touchingScrollingChild
    public float slideOffset;
    private SettleRunnable settleRunnable;

    // Top of the fully open sheet: y when it fits its contents, else the parent's top.
    public int x() {
        return this.b ? this.y : 0;
    }

    // Records a new state; nothing else listens.
    public void A(int state) {
        this.G = state;
    }

    // Keeps slideOffset for a sheet whose top is at top: how far it has gone from the collapsed
    // top toward the open top (0..1), or, below that, toward the parent's bottom (0..-1).
    public void u(int top) {
        int raised = this.B - top;
        int room = raised >= 0 && x() < this.B ? this.B - x() : this.N - this.B;
        this.slideOffset = raised / (float) room;
    }

    // Whether a release should hide the sheet: always when collapsing is skipped, never from above
    // the collapsed top, else when a tenth of a second of the fling would leave it more than half
    // the peek height under the collapsed top.
    public boolean C(View child, float yVelocity) {
        if (this.E) {
            return true;
        }
        int top = child.getTop();
        if (top < this.B) {
            return false;
        }
        float landing = top + yVelocity / 10f;
        return Math.abs(landing - this.B) > this.d / 2f;
    }

    // Sends the sheet to top (settleFromDragHelper: it was just released, else it starts at rest).
    // While the drag helper carries it, the state is 2 and a SettleRunnable steps it each frame and
    // applies state at the end; with no helper, or nothing to move, state applies at once.
    public void D(View child, int state, int top, boolean settleFromDragHelper) {
        ViewDragHelper helper = this.H;
        boolean moving = helper != null && (settleFromDragHelper ? helper.settleCapturedViewAt(child.getLeft(), top)
                : helper.smoothSlideViewTo(child, child.getLeft(), top));
        A(moving ? 2 : state);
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
