package snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message along the bottom of a screen. make() takes any view of the screen and finds
 * the window's android.R.id.content frame; show() puts a line of white text on dark grey there
 * and takes it away again after three seconds.
 */
public final class MessageBar {

    private static final long SHOWN_MILLIS = 3000L;

    private final ViewGroup content;
    private final TextView line;

    private MessageBar(ViewGroup content, TextView line) {
        this.content = content;
        this.line = line;
    }

    public static MessageBar make(View anyView, CharSequence text) {
        ViewGroup content = anyView.getRootView().findViewById(android.R.id.content);
        TextView line = new TextView(anyView.getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setBackgroundColor(Color.DKGRAY);
        line.setPadding(24, 24, 24, 24);
        return new MessageBar(content, line);
    }

    /** Shows nothing when make()'s view was not on a screen with an android.R.id.content frame. */
    public void show() {
        if (content == null) {
            return;
        }
        content.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        content.postDelayed(() -> content.removeView(line), SHOWN_MILLIS);
    }
}
