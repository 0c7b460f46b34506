/*
 * Makes a span of text act as a link that opens the instruction layout in a dialog with an OK
 * button.
 */
package ekyc;

import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TermsSpan extends ClickableSpan {
    public final StudentPostLoginActivity activity;

    public TermsSpan(StudentPostLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p0) {
        // Intrinsics throws when the view passed in is null.
        Intrinsics.checkNotNullParameter(p0, "p0");
        StudentPostLoginActivity studentPostLoginActivity = this.activity;
        View inflate = studentPostLoginActivity.getLayoutInflater().inflate(R.layout.ekyc_instruction_dialoge_box, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(studentPostLoginActivity);
        builder.setView(inflate);
        builder.setPositiveButton("OK", new DialogClickListener(15));
        // Each tap builds and shows a new dialog, so repeated taps open separate dialogs.
        builder.create().show();
    }
}
