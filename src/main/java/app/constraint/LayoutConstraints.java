package app.constraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Checks that a layout's constraints can be cloned: they are keyed by view id, so every child
 * must have one. Nothing keeps the clone, so only the check is made.
 */
final class LayoutConstraints {

    void cloneFrom(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() == View.NO_ID) {
                throw new IllegalStateException("constraint layout child " + i + " has no view id");
            }
        }
    }
}
