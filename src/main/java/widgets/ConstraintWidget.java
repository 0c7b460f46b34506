package widgets;

import android.view.View;

/**
 * A view's entry in the constraint solver: its anchors, size bounds and the specs it was last
 * measured with. Sizes are in pixels; visibility holds the View constant.
 */
public class ConstraintWidget {
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor();
    public final ConstraintAnchor topAnchor = new ConstraintAnchor();
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor();
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public ConstraintWidget parent;
    public View companionView;
    public int visibility;
    public int width;
    public int height;
    public int baselineDistance;
    // 0 spread, 1 wrap: how a match-constraint side sizes itself.
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    public float dimensionRatio;
    public int minWidth, maxWidth, minHeight, maxHeight;
    public int lastHorizontalMeasureSpec;
    public int lastVerticalMeasureSpec;
    public boolean measureRequested = true;
    public boolean resolvedHorizontally;
    public boolean resolvedVertically;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isResolvedHorizontally() {
        return resolvedHorizontally;
    }

    public boolean isResolvedVertically() {
        return resolvedVertically;
    }

    public boolean isMeasureRequested() {
        return measureRequested;
    }
}
