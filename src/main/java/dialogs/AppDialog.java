package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.gov.zalrabex.faceauth.R;

/**
 * Information dialog of an eKYC screen: a message (R.id.textView66, which the caller fills in
 * before show()) and an OK button that dismisses it.
 */
public final class AppDialog extends Dialog {

    public AppDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setId(R.id.textView66);
        message.setGravity(Gravity.CENTER);
        content.addView(message);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok);
        setContentView(content);
        setCancelable(false);
    }
}
