/*
 * Callers fill the public params object, and then create() copies its fields onto a platform
 * AlertDialog.Builder and returns the built dialog. create() does not show the dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import alert.DialogParams;

/** Collects DialogParams and builds a platform AlertDialog from them. */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title, message or positive text is skipped, so that part is absent. The button
        // appears only when its text is set, and cancelable is applied every time.
        if (params.title != null) {
            builder.setTitle(params.title);
        }
        if (params.message != null) {
            builder.setMessage(params.message);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        builder.setCancelable(params.cancelable);
        return builder.create();
    }
}
