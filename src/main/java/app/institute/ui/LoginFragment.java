/*
 * Builds the login screen. onViewCreated finds the user-type radio group, the user-id and password
 * fields and the login and back controls. It restricts the two fields with AlphaNumericInputFilter
 * kinds 0 and 1 and hands both clicks to InstituteLoginClickListener. loadingDialog is not
 * assigned in this class. LoginErrorCallback dismisses it on every error path and throws
 * UninitializedPropertyAccessException while it is null, so it must be set before a login error
 * arrives.
 */
package app.institute.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.nsp.AuthRepository;
import dialog.LoadingDialog;
import filter.AlphaNumericInputFilter;
import in.gov.zalrabex.faceauth.R;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFragment extends Fragment {
    public ImageView backButton;
    public Button loginButton;
    public AuthRepository loginService;

    /**
     * Read and dismissed by LoginErrorCallback on each failure path.
     */
    public LoadingDialog loadingDialog;
    public EditText passwordEditText;
    public RadioGroup userTypeRadioGroup;
    public EditText userIdEditText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Views are looked up by named R.id resources. If an id is missing from the inflated
        // layout, findViewById returns null and the check below throws.
        View viewFindViewById = view.findViewById(R.id.userTypeRadioGroup);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        userTypeRadioGroup = (RadioGroup) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.userIdEditText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        userIdEditText = (EditText) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.passwordEditText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        passwordEditText = (EditText) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.loginButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        loginButton = (Button) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.backButton);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        backButton = (ImageView) viewFindViewById5;

        // Kind 0 filters the user id and kind 1 the password. setFilters replaces any filters
        // declared in the layout, and no length limit is added for either field.
        AlphaNumericInputFilter alphaNumericInputFilter = new AlphaNumericInputFilter(0);
        AlphaNumericInputFilter alphaNumericInputFilter2 = new AlphaNumericInputFilter(1);
        EditText editText = userIdEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userIdEditText");
            throw null;
        }
        editText.setFilters(new AlphaNumericInputFilter[]{alphaNumericInputFilter});
        EditText editText2 = passwordEditText;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
            throw null;
        }
        editText2.setFilters(new AlphaNumericInputFilter[]{alphaNumericInputFilter2});
        Button button2 = loginButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginButton");
            throw null;
        }
        // InstituteLoginClickListener index 0 handles the login button and index 1 handles the back
        // button.
        final int i = 0;
        button2.setOnClickListener(new InstituteLoginClickListener(this, i));
        ImageView imageView = backButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backButton");
            throw null;
        }
        final int i2 = 1;
        imageView.setOnClickListener(new InstituteLoginClickListener(this, i2));
    }
}
