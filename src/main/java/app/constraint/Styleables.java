package app.constraint;

/**
 * Attribute arrays read with obtainStyledAttributes, sorted by id as it requires. ConstraintState
 * reads state by position: 0 the layout reference, 1 pivot Y, 2 translation Y, 3 pivot X and
 * 4 translation X.
 */
final class Styleables {
    static final int[] state = {
            android.R.attr.layout,
            android.R.attr.pivotY,
            android.R.attr.toYDelta,
            android.R.attr.transformPivotX,
            android.R.attr.translationX,
    };

    private Styleables() {
    }
}
