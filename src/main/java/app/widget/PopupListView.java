package app.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The list shown in an AutoCompleteWidget's popup. While its selection is hidden it reports touch
 * mode, so no row is drawn as selected.
 */
public class PopupListView extends ListView {
    public boolean listSelectionHidden;

    public PopupListView(Context context) {
        super(context, null, android.R.attr.dropDownListViewStyle);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return this.listSelectionHidden || super.isInTouchMode();
    }
}
