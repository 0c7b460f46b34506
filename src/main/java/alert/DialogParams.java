package alert;

import android.content.DialogInterface;

/** What a DialogBuilder puts into the AlertDialog it creates. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
}
