/*
 * Handles failed login attempts for LoginFragment. Index 0 receives an ApiException and shows the
 * server's message, and any other index receives an error string and shows a fixed failure text.
 * Both paths dismiss the fragment's loadingDialog first. They show text through MessageBar only
 * while the fragment still has a view, so nothing is shown after the view is gone.
 */
package app.institute.ui;

import android.view.View;

import dialog.LoadingDialog;
import functions.Callback;
import java.nio.charset.Charset;
import network.ApiException;
import com.android.volley.NetworkResponse;
import org.json.JSONException;
import org.json.JSONObject;
import result.UnitResult;
import kotlin.jvm.internal.Intrinsics;
import snackbar.MessageBar;
import text.TextCharsets;

public final class LoginErrorCallback implements Callback {
    public final int index;
    public final LoginFragment owner;

    public LoginErrorCallback(LoginFragment loginFragment, int i) {
        this.index = i;
        this.owner = loginFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null string fails the parameter check before the dialog is dismissed.
        if (this.index != 0) {
            Intrinsics.checkNotNullParameter((String) obj, "error");
            LoginFragment loginFragment = this.owner;
            LoadingDialog loadingDialog = loginFragment.loadingDialog;
            if (loadingDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
            }
            loadingDialog.dismiss();
            View view = loginFragment.getView();
            if (view != null) {
                MessageBar.make(view, "Login failed. Please try again.").show();
            }
            return UnitResult.VALUE;
        }
        // Index 0 requires obj to be an ApiException, or the cast throws.
        ApiException it = (ApiException) obj;
        Intrinsics.checkNotNullParameter(it, "error");
        LoginFragment loginFragment2 = this.owner;
        LoadingDialog loadingDialog2 = loginFragment2.loadingDialog;
        if (loadingDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        loadingDialog2.dismiss();
        // Without a response, the dialog is dismissed and "Login failed" is shown.
        NetworkResponse response = it.networkResponse;
        if (response != null) {
            int i = response.statusCode;
            byte[] data = response.data;
            // The response body must not be null, or this check throws.
            Intrinsics.checkNotNullExpressionValue(data, "data");
            Charset charset = TextCharsets.DEFAULT;
            String str = new String(data, charset);
            String string;
            // The body is decoded with TextCharsets.DEFAULT. If it is not JSON or lacks "message",
            // the text falls back to "Login failed".
            try {
                // For example, a body of {"message":"Invalid credentials"} shows Invalid
                // credentials, while a plain-text or HTML error page shows Login failed.
                string = new JSONObject(str).getString("message");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            } catch (JSONException unused) {
                string = "Login failed";
            }
            // 401, 403 and any other status code show the message.
            if (i == 401) {
                View view2 = loginFragment2.getView();
                if (view2 != null) {
                    MessageBar.make(view2, string).show();
                }
            } else if (i == 403) {
                View view3 = loginFragment2.getView();
                if (view3 != null) {
                    MessageBar.make(view3, string).show();
                }
            } else {
                View view4 = loginFragment2.getView();
                if (view4 != null) {
                    MessageBar.make(view4, string).show();
                }
            }
        } else {
            View view5 = loginFragment2.getView();
            if (view5 != null) {
                MessageBar.make(view5, "Login failed").show();
            }
        }
        return UnitResult.VALUE;
    }
}
