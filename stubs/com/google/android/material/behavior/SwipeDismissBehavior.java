// Stand-in for Material's com.google.android.material.behavior.SwipeDismissBehavior (Material is
// not on the class path): only the members app.swipe.SwipeDismissCallback and its settle runnable
// read, under their obfuscated names.
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import snackbar.DismissListener;

public class SwipeDismissBehavior {
    public ViewDragHelper a;         // viewDragHelper
    public DismissListener b;        // listener
    // swipeDirection: 0 start to end, 1 end to start, 2 either way.
    public int d = 2;
    // Fractions of the view's width where the fade starts and where the view is transparent.
    public float e = 0.0f;
    public float f = 0.5f;

    // canSwipeDismissView: any view may be swiped away.
    public boolean r(View view) {
        return true;
    }
}
