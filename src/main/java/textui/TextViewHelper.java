package textui;

import android.widget.TextView;

/**
 * Text helper bound to one TextView (TypedHolder kind 14).
 */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
