/*
 * Checks ConstraintMeasurer and ConstraintState under Robolectric. Each widget gets a view with
 * wrap-content ConstraintParams and a ParentWidget parent, and is then measured from a Measure
 * request that gives a behaviour and a size for each axis. The tests check the Measure fields, the
 * view's own measured size and the spec stored on the widget. They also check when an earlier
 * measure spec may be reused, and how ConstraintState reads attributes from XML.
 */
package app.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import helpers.DimensionBehaviour;
import measure.Measure;
import widgets.ConstraintWidget;
import widgets.ParentWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintMeasurerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConstraintLayout layout = new ConstraintLayout(context);
    private final ConstraintMeasurer measurer = new ConstraintMeasurer(layout, layout);

    private ConstraintWidget widgetFor(View view) {
        view.setLayoutParams(new ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConstraintWidget widget = new ConstraintWidget();
        widget.companionView = view;
        new ParentWidget().add(widget);
        return widget;
    }

    private static Measure request(int horizontal, int width, int vertical, int height) {
        Measure measure = new Measure();
        measure.horizontalBehavior = horizontal;
        measure.horizontalDimension = width;
        measure.verticalBehavior = vertical;
        measure.verticalDimension = height;
        return measure;
    }

    @Test
    public void goneWidgetIsZeroAndVisibleOnesAreMeasuredToTheirSpecs() {
        View view = new View(context);
        ConstraintWidget widget = widgetFor(view);
        widget.visibility = View.GONE;
        Measure measure = request(DimensionBehaviour.FIXED, 120, DimensionBehaviour.FIXED, 40);
        // A stale width of 7 is set beforehand to show that a gone widget's measure is reset to
        // zero rather than left alone.
        measure.measuredWidth = 7;
        measurer.measureWidget(widget, measure);
        assertEquals(0, measure.measuredWidth);
        assertEquals(0, measure.measuredHeight);
        // The view itself stays unmeasured, with width 0.
        assertEquals(0, view.getMeasuredWidth());

        // Fixed sides are measured exactly; min width 150 widens it and the view is measured again.
        widget.visibility = View.VISIBLE;
        widget.minWidth = 150;
        measure = request(DimensionBehaviour.FIXED, 120, DimensionBehaviour.FIXED, 40);
        measurer.measureWidget(widget, measure);
        // The request is 120 and the minimum is 150, so the result is 150. The view is measured
        // again at exactly 150, and the measure is marked as needing another solver pass.
        assertEquals(150, measure.measuredWidth);
        assertEquals(40, measure.measuredHeight);
        assertEquals(150, view.getMeasuredWidth());
        assertTrue(measure.measuredNeedsSolverPass);
        assertEquals(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), widget.lastHorizontalMeasureSpec);

        // Match parent takes the parent's space less padding and both margins.
        widget.minWidth = 0;
        measurer.widthSpec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);
        measurer.paddingWidth = 40;
        widget.leftAnchor.margin = 16;
        widget.rightAnchor.margin = 16;
        measure = request(DimensionBehaviour.MATCH_PARENT, 0, DimensionBehaviour.FIXED, 40);
        measurer.measureWidget(widget, measure);
        // 1000 minus 40 padding minus the 16 and 16 margins gives 928.
        assertEquals(928, measure.measuredWidth);
    }

    @Test
    public void measureSpecMatchesOnlyWhenAnExactSpecKeepsTheSize() {
        int atMost500 = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        int exactly320 = MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY);
        // An AT_MOST 500 spec and an exact 320 spec match when the size is 320, the size the exact
        // spec would give.
        assertTrue(ConstraintMeasurer.matchesMeasureSpec(atMost500, exactly320, 320));
        // Identical specs match whatever the size, here 0.
        assertTrue(ConstraintMeasurer.matchesMeasureSpec(exactly320, exactly320, 0));
        // A size of 300 differs from the exact 320, so the specs do not match.
        assertFalse(ConstraintMeasurer.matchesMeasureSpec(atMost500, exactly320, 300));
        // Two different exact specs do not match here, even though the size equals the second
        // spec's size.
        assertFalse(ConstraintMeasurer.matchesMeasureSpec(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), exactly320, 320));
    }

    @Test
    public void stateReadsPivotsAndTranslationsAndKeepsNaNForTheRest() {
        // Three attributes are set; the layout value is a resource reference that resolves to the
        // id of android.R.string.ok.
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout, "@android:string/ok")
                .addAttribute(android.R.attr.pivotY, "12px")
                .addAttribute(android.R.attr.translationX, "5px")
                .build();
        ConstraintState state = new ConstraintState(context, parser);
        assertEquals(android.R.string.ok, state.layoutId);
        assertEquals(12f, state.pivotY, 0f);
        assertEquals(5f, state.translationX, 0f);
        // Pivots and translations that are not in the XML stay NaN rather than 0.
        assertTrue(Float.isNaN(state.pivotX));
        assertTrue(Float.isNaN(state.translationY));
    }
}
