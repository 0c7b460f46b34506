/*
 * Builds a horizontal layout in code, with a spinner and "Please wait..." text on white, as a
 * dialog the user cannot back out of. show() and dismiss() share the guard runnable and the
 * completed flag on a main-looper handler. As a result, at most one timeout is pending at a time,
 * and dismissing removes it before it can fire.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.tasks.TaskRunnable;

/**
 * Non-cancelable progress dialog shown while a request runs. Each show() arms a one-minute guard
 * (TaskRunnable kind 10): if the dialog is still up then, it toasts and closes itself.
 */
public class LoadingDialog extends Dialog {

    public static final long TIMEOUT_MILLIS = 60000L;

    /** Set once the dialog is dismissed; the guard then does nothing. */
    public boolean completed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TaskRunnable guard;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels. At density 2.0 this gives 32 px on every side, and the same
        // value indents the text from the spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("Please wait...");
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        setCancelable(false);
        // The window can be null, so the transparent background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        completed = false;
        // A second show() before any dismiss removes the earlier guard, so the 60000 ms timeout
        // counts from the latest show.
        if (guard != null) {
            handler.removeCallbacks(guard);
        }
        guard = new TaskRunnable(10, this);
        handler.postDelayed(guard, TIMEOUT_MILLIS);
        super.show();
    }

    @Override
    public void dismiss() {
        // completed is set and the guard is cleared even when the dialog is no longer showing.
        // super.dismiss() runs only while it is showing, so a repeated dismiss() changes only this
        // state.
        completed = true;
        if (guard != null) {
            handler.removeCallbacks(guard);
            guard = null;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }
}
