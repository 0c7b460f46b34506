package app.constraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

/**
 * The constraints of a layout's children, copied by view id so they can be applied later.
 */
final class LayoutConstraints {
    final HashMap<Integer, ConstraintParams> constraints = new HashMap<>();

    void cloneFrom(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            int id = child.getId();
            if (id == View.NO_ID) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            constraints.put(id, new ConstraintParams(child.getLayoutParams()));
        }
    }
}
