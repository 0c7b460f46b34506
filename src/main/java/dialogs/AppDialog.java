package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ekyc.ActionClickListener;
import in.gov.zalrabex.faceauth.R;

/**
 * Message dialog of the student eKYC screen: KycSaveCallback writes a failed save's message into
 * its R.id.textView66 text and shows it; OK dismisses it (ActionClickListener's dismiss branch).
 */
public final class AppDialog extends Dialog {

    public AppDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setId(R.id.textView66);
        content.addView(message);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new ActionClickListener(2, this));
        content.addView(ok);
        setContentView(content);
    }
}
