package app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one OTP box: once it holds a character, focus moves on to the next box (if any).
 */
public class NextFieldWatcher implements TextWatcher {
    public final EditText next;

    public NextFieldWatcher(EditText current, EditText next) {
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 1 && next != null) {
            next.requestFocus();
        }
    }
}
