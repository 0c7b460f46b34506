package app.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A ConstraintLayout child's layout params; needsBaseline marks a child that is aligned by its
 * baseline, so the measurer keeps the baseline even when the view reports none.
 */
public class ConstraintParams extends ViewGroup.MarginLayoutParams {
    public boolean needsBaseline;

    public ConstraintParams(int width, int height) {
        super(width, height);
    }

    public ConstraintParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Copies width, height, margins and the baseline flag where the source has them.
    public ConstraintParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
            setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        if (source instanceof ConstraintParams) {
            this.needsBaseline = ((ConstraintParams) source).needsBaseline;
        }
    }
}
