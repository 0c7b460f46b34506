package app.constraint;

/**
 * Attribute arrays read with obtainStyledAttributes, sorted by id as it requires. ConstraintState
 * reads state by position into its fields: 0 android:layout (layoutId), 1 android:pivotY (pivotY),
 * 2 android:toYDelta (translationY), 3 android:transformPivotX (pivotX), 4 android:translationX.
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
