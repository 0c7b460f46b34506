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
    public int expandedOffset;
    public float slideOffset;
    private SettleRunnable settleRunnable;

    // The expanded top: the content-fitting offset, or the set expanded offset.
    public int x() {
        return this.b ? this.y : this.expandedOffset;
    }

    // setStateInternal
    public void A(int state) {
        this.G = state;
    }

    // dispatchOnSlide: 0 at the collapsed offset, 1 expanded, -1 hidden at the parent's bottom.
    public void u(int top) {
        int collapsed = this.B;
        if (top > collapsed || collapsed == x()) {
            this.slideOffset = (float) (collapsed - top) / (this.N - collapsed);
        } else {
            this.slideOffset = (float) (collapsed - top) / (collapsed - x());
        }
    }

    // shouldHide: a release below the collapsed offset hides when the fling carries it more than
    // half the peek height further.
    public boolean C(View child, float yVelocity) {
        if (this.E) {
            return true;
        }
        if (child.getTop() < this.B) {
            return false;
        }
        float newTop = child.getTop() + yVelocity * 0.1f;
        return Math.abs(newTop - this.B) / (float) this.d > 0.5f;
    }

    // startSettling: moves the sheet to top through the drag helper, then to state; without a
    // helper, or when already there, the state applies at once.
    public void D(View child, int state, int top, boolean settleFromDragHelper) {
        ViewDragHelper helper = this.H;
        boolean started = helper != null && (settleFromDragHelper
                ? helper.settleCapturedViewAt(child.getLeft(), top)
                : helper.smoothSlideViewTo(child, child.getLeft(), top));
        if (!started) {
            A(state);
            return;
        }
        A(2);
        if (this.settleRunnable == null || this.settleRunnable.view != child) {
            this.settleRunnable = new SettleRunnable(this, child, state);
        }
        this.settleRunnable.targetState = state;
        if (!this.settleRunnable.posted) {
            child.postOnAnimation(this.settleRunnable);
            this.settleRunnable.posted = true;
        }
    }
}
