package ui.offset;

import android.view.View;

/**
 * Remembers where a view was laid out, so a behavior can hold it there.
 */
public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }
}
