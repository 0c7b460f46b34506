/*
 * Shows an AutoCompleteWidget popup under a Button with a 50-row adapter and then runs
 * DropdownRunnable on it. Mode 0 sets the drop-down list's listSelectionHidden flag, which is
 * false right after show, and the list is left in touch mode. Mode 1 re-shows the popup. With
 * maxItems -1 the input method mode is INPUT_METHOD_FROM_FOCUSABLE. With maxItems at
 * Integer.MAX_VALUE, while the list holds more rows than it has laid-out children, the mode
 * becomes INPUT_METHOD_NOT_NEEDED.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DropdownRunnable hides the list selection (mode 0) and re-shows a popup with rows left to lay out. */
@RunWith(RobolectricTestRunner.class)
public class DropdownRunnableTest {

    private AutoCompleteWidget widget;

    @Before
    public void popupUnderAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        // Idling lets the activity lay out the anchor before the popup is placed under it.
        shadowOf(Looper.getMainLooper()).idle();
        String[] rows = new String[50];
        // Fifty rows are more than the popup can lay out at once, which the mode 1 test relies on.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        widget = new AutoCompleteWidget(activity, anchor, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }

    @Test
    public void modeZeroHidesTheListSelection() {
        widget.show();
        assertFalse(widget.dropDown.listSelectionHidden);
        new DropdownRunnable(widget, 0).run();
        assertTrue(widget.dropDown.listSelectionHidden);
        assertTrue(widget.dropDown.isInTouchMode());
    }

    @Test
    public void otherModeReshowsWithoutInputMethodWhileRowsAreLeft() {
        widget.show();
        // Idling lets the list lay out, and it fits only some of the 50 rows, so getCount exceeds
        // getChildCount.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(widget.dropDown.getCount() > widget.dropDown.getChildCount());
        // Both runs use mode 1, so maxItems is the only thing that differs between them.
        widget.maxItems = -1;
        new DropdownRunnable(widget, 1).run();
        assertEquals(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE, widget.popupWindow.getInputMethodMode());
        widget.maxItems = Integer.MAX_VALUE;
        new DropdownRunnable(widget, 1).run();
        assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, widget.popupWindow.getInputMethodMode());
    }
}
