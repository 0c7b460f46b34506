package app.constraint;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout's constraints, cloned from its children: a copy of each child's params, keyed by view
 * id, so every child must have one.
 */
final class LayoutConstraints {
    final SparseArray<ConstraintParams> byId = new SparseArray<>();

    void cloneFrom(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() == View.NO_ID) {
                throw new IllegalStateException("constraint layout child " + i + " has no view id");
            }
            byId.put(child.getId(), new ConstraintParams(child.getLayoutParams()));
        }
    }
}
