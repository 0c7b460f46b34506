/*
 * Turns a constraint widget's sizing request into Android measure specs, measures the widget's
 * companion view, and writes the size and baseline back into a Measure. measureWidget builds one
 * spec per axis from the behaviour ordinal and may reuse the widget's current size when an
 * optimization bit allows. Otherwise it calls view.measure, clamps the result to the widget's min
 * and max, and applies the dimension ratio. If clamping or the ratio changed the size, it measures
 * again with exact specs. Callers set the public offset, padding and spec fields before measuring,
 * and each real measure updates the widget's last specs and its measure-requested flag.
 */
package app.constraint;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import helpers.DimensionBehaviour;

import widgets.ConstraintAnchor;
import widgets.ConstraintWidget;
import widgets.OptimizationFlags;
import widgets.ParentWidget;

import measure.Measure;

public final class ConstraintMeasurer {

    /**
     * offsetX and offsetY are added together as the vertical padding passed to
     * getChildMeasureSpec. Both stay 0 until a caller sets them.
     */
    public int offsetX;
    public int offsetY;
    public final ConstraintLayout layout;
    public final ConstraintLayout host;
    /**
     * paddingWidth is the horizontal padding passed to getChildMeasureSpec.
     */
    public int paddingWidth, paddingHeight;
    /**
     * These are the parent's width and height specs. Each child spec is derived from them unless
     * the axis is given an exact size.
     */
    public int widthSpec, heightSpec;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout host) {
        this.layout = constraintLayout;
        this.host = host;
    }

    // True when the last spec still gives the same size as the new exact spec.
    public static boolean matchesMeasureSpec(int lastSpec, int spec, int size) {
        if (lastSpec == spec) {
            return true;
        }
        int lastMode = View.MeasureSpec.getMode(lastSpec);
        View.MeasureSpec.getSize(lastSpec);
        int mode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        // Here 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED. For
        // example, a last spec of AT_MOST 500 and a new spec of EXACTLY 200 with size 200 give
        // true, but a different last EXACTLY spec gives false.
        return mode == 1073741824 && (lastMode == Integer.MIN_VALUE || lastMode == 0) && size == specSize;
    }

    /**
     * A widget with visibility 8 reports zero size and baseline.
     */
    public final void measureWidget(ConstraintWidget constraintWidget, Measure measure) {
        ConstraintAnchor constraintAnchor1 = constraintWidget.rightAnchor;
        ConstraintAnchor constraintAnchor2 = constraintWidget.leftAnchor;
        if (constraintWidget.visibility == 8) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }
        // Without a parent, the measure fields keep whatever values they already had.
        if (constraintWidget.parent == null) {
            return;
        }
        int horizontalBehavior = measure.horizontalBehavior;
        int verticalBehavior = measure.verticalBehavior;
        int horizontalDimension = measure.horizontalDimension;
        int verticalDimension = measure.verticalDimension;
        int heightPadding = this.offsetX + this.offsetY;
        int widthPadding = this.paddingWidth;
        View view = constraintWidget.companionView;
        int horizontalSpec;
        // Ordinal 0 asks for exactly horizontalDimension, and ordinal 1 wraps content within the
        // parent spec (-2 is WRAP_CONTENT). Ordinal 3 fills the parent spec (-1 is MATCH_PARENT)
        // minus both horizontal anchor margins. Any other ordinal leaves the spec at 0.
        switch (DimensionBehaviour.ordinal(horizontalBehavior)) {
            case 0:
                horizontalSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec, widthPadding, -2);
                break;
            // The spec starts as wrap content. Under strategy 1 or 2 it becomes the widget's
            // current width, exactly, when any of these hold: the strategy is 2, the default width
            // is not 1, the view's height already equals the widget height, or the width is
            // resolved.
            case 2: {
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec, widthPadding, -2);
                boolean wrapDefault = constraintWidget.matchConstraintDefaultWidth == 1;
                int strategy = measure.measureStrategy;
                if (strategy == 1 || strategy == 2) {
                    boolean sameHeight = view.getMeasuredHeight() == constraintWidget.getHeight();
                    if (measure.measureStrategy == 2 || !wrapDefault || (wrapDefault && sameHeight) || constraintWidget.isResolvedHorizontally()) {
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getWidth(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            }
            case 3: {
                int startMargin;
                if (constraintAnchor2 != null) {
                    startMargin = constraintAnchor2.margin;
                } else {
                    startMargin = 0;
                }
                // For example, a left margin of 8, a right margin of 16 and a paddingWidth of 10
                // pass 34 as padding, so the match-parent size shrinks by 34.
                horizontalSpec = ViewGroup.getChildMeasureSpec(this.widthSpec,
                        widthPadding + (constraintAnchor1 != null ? startMargin + constraintAnchor1.margin : startMargin), -1);
                break;
            }
            default:
                horizontalSpec = 0;
                break;
        }
        int verticalSpec;
        // The vertical axis mirrors the horizontal one, using heightSpec, heightPadding, the top
        // and bottom anchor margins, and the view's width in ordinal 2.
        switch (DimensionBehaviour.ordinal(verticalBehavior)) {
            case 0:
                verticalSpec = View.MeasureSpec.makeMeasureSpec(verticalDimension, View.MeasureSpec.EXACTLY);
                break;
            case 1:
                verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec, heightPadding, -2);
                break;
            case 2: {
                verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec, heightPadding, -2);
                boolean wrapDefault = constraintWidget.matchConstraintDefaultHeight == 1;
                int strategy = measure.measureStrategy;
                if (strategy == 1 || strategy == 2) {
                    boolean sameWidth = view.getMeasuredWidth() == constraintWidget.getWidth();
                    if (measure.measureStrategy == 2 || !wrapDefault || (wrapDefault && sameWidth) || constraintWidget.isResolvedVertically()) {
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(constraintWidget.getHeight(), View.MeasureSpec.EXACTLY);
                    }
                }
                break;
            }
            case 3: {
                int topMargin;
                if (constraintAnchor2 != null) {
                    topMargin = constraintWidget.topAnchor.margin;
                } else {
                    topMargin = 0;
                }
                verticalSpec = ViewGroup.getChildMeasureSpec(this.heightSpec,
                        heightPadding + (constraintAnchor1 != null ? topMargin + constraintWidget.bottomAnchor.margin : topMargin), -1);
                break;
            }
            default:
                verticalSpec = 0;
                break;
        }
        ConstraintWidget parent = (ParentWidget) constraintWidget.parent;
        ConstraintLayout layout = this.layout;
        // When optimization bit 256 is set, an earlier result is reused without calling
        // view.measure. This requires the view's size and baseline to still match the widget, to
        // fit inside the parent, no measure to be requested, and both last specs to yield the same
        // size.
        if (parent != null && OptimizationFlags.enabled(layout.optimizationLevel, 256) && view.getMeasuredWidth() == constraintWidget.getWidth()
                && view.getMeasuredWidth() < parent.getWidth() && view.getMeasuredHeight() == constraintWidget.getHeight()
                && view.getMeasuredHeight() < parent.getHeight() && view.getBaseline() == constraintWidget.baselineDistance
                && !constraintWidget.isMeasureRequested()
                && ConstraintMeasurer.matchesMeasureSpec(constraintWidget.lastHorizontalMeasureSpec, horizontalSpec, constraintWidget.getWidth())
                && ConstraintMeasurer.matchesMeasureSpec(constraintWidget.lastVerticalMeasureSpec, verticalSpec, constraintWidget.getHeight())) {
            measure.measuredWidth = constraintWidget.getWidth();
            measure.measuredHeight = constraintWidget.getHeight();
            measure.measuredBaseline = constraintWidget.baselineDistance;
            return;
        }
        // These compare the raw behaviour values, not the ordinals used by the switches. A ratio
        // applies only on an axis with value 3 and a positive dimensionRatio.
        boolean horizontalMatchConstraint = horizontalBehavior == 3;
        boolean verticalMatchConstraint = verticalBehavior == 3;
        boolean verticalFixedOrParent = verticalBehavior == 4 || verticalBehavior == 1;
        boolean horizontalFixedOrParent = horizontalBehavior == 4 || horizontalBehavior == 1;
        boolean horizontalUsesRatio = horizontalMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        boolean verticalUsesRatio = verticalMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        if (view != null) {
            ConstraintParams layoutParams = (ConstraintParams) view.getLayoutParams();
            int strategy = measure.measureStrategy;
            int width;
            int baseline;
            int height;
            // If the strategy is neither 1 nor 2 and both axes have value 3 with default 0, the
            // view is not measured and zero size and baseline are reported.
            if (strategy != 1 && strategy != 2 && horizontalMatchConstraint && constraintWidget.matchConstraintDefaultWidth == 0
                    && verticalMatchConstraint && constraintWidget.matchConstraintDefaultHeight == 0) {
                width = 0;
                baseline = 0;
                height = 0;
            } else {
                // Storing the specs and clearing measureRequested here is what the reuse check
                // above compares against on the next call.
                view.measure(horizontalSpec, verticalSpec);
                constraintWidget.lastHorizontalMeasureSpec = horizontalSpec;
                constraintWidget.lastVerticalMeasureSpec = verticalSpec;
                constraintWidget.measureRequested = false;
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                baseline = view.getBaseline();
                // Min and max clamp only when they are positive, and min applies first. For
                // example, min 120 and max 100 on a measured 80 give 100.
                int minWidth = constraintWidget.minWidth;
                if (minWidth > 0) {
                    width = Math.max(minWidth, measuredWidth);
                } else {
                    width = measuredWidth;
                }
                int maxWidth = constraintWidget.maxWidth;
                if (maxWidth > 0) {
                    width = Math.min(maxWidth, width);
                }
                int minHeight = constraintWidget.minHeight;
                if (minHeight > 0) {
                    height = Math.max(minHeight, measuredHeight);
                } else {
                    height = measuredHeight;
                }
                int maxHeight = constraintWidget.maxHeight;
                if (maxHeight > 0) {
                    height = Math.min(maxHeight, height);
                }
                // Unless optimization bit 1 is set, a ratio axis is derived from the other axis
                // when that axis has value 4 or 1. Height 100 with ratio 1.5 gives width
                // (int)150.5 = 150, and width 150 gives height (int)100.5 = 100.
                if (!OptimizationFlags.enabled(layout.optimizationLevel, 1)) {
                    if (horizontalUsesRatio && verticalFixedOrParent) {
                        width = (int) (height * constraintWidget.dimensionRatio + 0.5f);
                    } else if (verticalUsesRatio && horizontalFixedOrParent) {
                        height = (int) (width / constraintWidget.dimensionRatio + 0.5f);
                    }
                }
                // Only the changed axes get an exact spec for the second measure. The view's new
                // measurement then replaces the computed size, so the view can still override it.
                if (measuredWidth != width || measuredHeight != height) {
                    if (measuredWidth != width) {
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    }
                    if (measuredHeight != height) {
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    }
                    view.measure(horizontalSpec, verticalSpec);
                    constraintWidget.lastHorizontalMeasureSpec = horizontalSpec;
                    constraintWidget.lastVerticalMeasureSpec = verticalSpec;
                    constraintWidget.measureRequested = false;
                    width = view.getMeasuredWidth();
                    height = view.getMeasuredHeight();
                    baseline = view.getBaseline();
                }
            }
            // A baseline of -1 means none, but needsBaseline in the layout params forces
            // hasBaseline to true even then. A real baseline that differs from the widget's stored
            // baselineDistance also raises the solver flag.
            boolean hasBaseline = baseline != -1;
            // A solver pass is needed when the final size differs from the requested dimensions.
            // For example, a request of 200 that measures as 180 raises the flag.
            measure.measuredNeedsSolverPass = width != measure.horizontalDimension || height != measure.verticalDimension;
            if (layoutParams.needsBaseline) {
                hasBaseline = true;
            }
            if (hasBaseline && baseline != -1 && constraintWidget.baselineDistance != baseline) {
                measure.measuredNeedsSolverPass = true;
            }
            measure.measuredWidth = width;
            measure.measuredHeight = height;
            measure.measuredHasBaseline = hasBaseline;
            measure.measuredBaseline = baseline;
        }
    }
}
