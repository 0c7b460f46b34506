package snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain message bar: a text strip added at the bottom of the screen's content frame that
 * removes itself after a few seconds.
 */
public final class MessageBar {

    public static final long DURATION_MILLIS = 2750L;

    public final ViewGroup parent;
    public final TextView view;

    private MessageBar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        this.view = new TextView(parent.getContext());
        int pad = (int) (14 * parent.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(0xFF323232);
        view.setTextColor(Color.WHITE);
        view.setText(text);
    }

    /** Finds the content frame above the given view (or the nearest frame) to host the bar. */
    public static MessageBar make(View anchor, CharSequence text) {
        ViewGroup fallback = null;
        View current = anchor;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return new MessageBar((ViewGroup) current, text);
                }
                if (fallback == null) {
                    fallback = (ViewGroup) current;
                }
            }
            Object parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        if (fallback == null) {
            if (anchor instanceof ViewGroup) {
                fallback = (ViewGroup) anchor;
            } else {
                throw new IllegalArgumentException("No suitable parent found from the given view.");
            }
        }
        return new MessageBar(fallback, text);
    }

    public void show() {
        ViewGroup.LayoutParams params;
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(() -> parent.removeView(view), DURATION_MILLIS);
    }
}
