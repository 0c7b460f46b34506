package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup list under an anchor view. At most maxItems rows are meant to be laid out at once;
 * DropdownRunnable re-shows the popup when the list has more rows than it shows.
 */
public class AutoCompleteWidget {
    public final Context context;
    public final View anchor;
    public final ListAdapter adapter;
    public final PopupWindow popupWindow;
    public PopupListView dropDown;
    public int maxItems = Integer.MAX_VALUE;

    public AutoCompleteWidget(Context context, View anchor, ListAdapter adapter) {
        this.context = context;
        this.anchor = anchor;
        this.adapter = adapter;
        this.popupWindow = new PopupWindow(context);
    }

    /** Shows the popup below the anchor, or updates it in place if it already shows. */
    public void show() {
        if (this.dropDown == null) {
            this.dropDown = new PopupListView(this.context);
            this.dropDown.setAdapter(this.adapter);
            this.popupWindow.setContentView(this.dropDown);
        }
        int width = this.anchor.getWidth();
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update(this.anchor, width, -1);
        } else {
            this.popupWindow.setWidth(width);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.showAsDropDown(this.anchor);
        }
    }
}
