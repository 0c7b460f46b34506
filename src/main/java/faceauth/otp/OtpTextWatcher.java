/*
 * Adds no behavior; both fields go unchanged to the NextFieldWatcher constructor.
 */
package faceauth.otp;

import android.widget.EditText;

import app.widget.NextFieldWatcher;

public final class OtpTextWatcher extends NextFieldWatcher {
    public OtpTextWatcher(EditText editText, EditText editText2) {
        super(editText, editText2);
    }
}
