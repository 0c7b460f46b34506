/*
 * Runs one of two dropdown updates for an AutoCompleteWidget when posted, chosen by mode. Mode 0
 * hides the list selection and lays the list out again. Any other mode reopens the popup when
 * there are more entries than are laid out.
 */
package app.widget;

import android.view.View;

import compat.ViewSupport;

import java.util.WeakHashMap;

public final class DropdownRunnable implements Runnable {
    public final int mode;
    public final AutoCompleteWidget owner;

    public DropdownRunnable(AutoCompleteWidget owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.mode;
        final AutoCompleteWidget owner = this.owner;
        switch (i) {
            case 0:
                // Hide the list selection and re-layout the dropdown
                PopupListView listView = owner.dropDown;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                break;
            default:
                // Re-show the popup when the list has more items than it currently displays
                View listView2 = owner.dropDown;
                if (listView2 != null) {
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    // All three checks must pass: the list is attached, has entries that are not
                    // laid out, and has no more children than maxItems; otherwise nothing happens.
                    if (listView2.isAttachedToWindow() && owner.dropDown.getCount() > owner.dropDown.getChildCount() && owner.dropDown.getChildCount() <= owner.maxItems) {
                        owner.popupWindow.setInputMethodMode(2);
                        owner.show();
                    }
                }
                break;
        }
    }
}
