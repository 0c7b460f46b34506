// Stand-in for Material's com.google.android.material.behavior.SwipeDismissBehavior (Material is
// not on the class path): only the members app.swipe.SwipeDismissCallback and its settle runnable
// read.
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import snackbar.DismissListener;

public class SwipeDismissBehavior {
    public ViewDragHelper viewDragHelper;
    public DismissListener listener;
    // 0 start to end, 1 end to start, 2 either way.
    public int swipeDirection = 2;
    // Fractions of the view's width where the fade starts and where the view is transparent.
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;

    // Any view may be swiped away.
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
