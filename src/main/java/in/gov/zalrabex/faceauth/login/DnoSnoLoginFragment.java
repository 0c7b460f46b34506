/*
 * A login click checks the network and both fields, shows a LoadingDialog, hashes the password and
 * calls verifyInstituteOtp. That answer comes back to onAuthenticationResponse, and a true status
 * there starts verifyLoginOtp. Its answer reaches onLoginResponse, which builds a UserModel and
 * opens the OTP screen. loginService and loadingDialog are set only by the click and are read by
 * the later callbacks, so those callbacks rely on a click having started the flow. Each failure
 * path dismisses the dialog and reports through a MessageBar on the fragment's view.
 */
package in.gov.zalrabex.faceauth.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.institute.ui.AuthResponseCallback;
import app.institute.ui.DnoSnoClickListener;
import app.institute.ui.DnoSnoStepHandler;
import app.institute.ui.EkycResponseCallback;
import app.nsp.AuthRepository;
import dialog.LoadingDialog;
import faceauth.otp.UserOtpFragment;
import filter.AlphaNumericInputFilter;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.models.UserModel;
import network.ApiException;
import result.UnitResult;
import security.PasswordHasher;
import session.SessionManager;
import snackbar.MessageBar;

/**
 * Login screen of a district or state nodal officer (DNO/SNO): user id and password. The
 * password is hashed, the portal authenticates it (AuthResponseCallback mode 0), then SecureLogin
 * with the returned token gives the officer's data (EkycResponseCallback mode 0), which goes to
 * UserOtpFragment.
 */
public final class DnoSnoLoginFragment extends Fragment {
    public ImageView backButton;
    public Button loginButton;
    public AuthRepository loginService;
    public LoadingDialog loadingDialog;
    public EditText passwordEditText;
    public RadioGroup userTypeRadioGroup;
    public EditText userIdEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dno_sno_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userTypeRadioGroup = view.findViewById(R.id.dnoSnoRadioGroup);
        userIdEditText = view.findViewById(R.id.dnoSnoUserIdEditText);
        passwordEditText = view.findViewById(R.id.dnoSnoPasswordEditText);
        loginButton = view.findViewById(R.id.dnoSnoLoginButton);
        backButton = view.findViewById(R.id.dnoSnoBackButton);
        // As on the institute login: letters and digits in the id, printable ASCII in the password.
        userIdEditText.setFilters(new AlphaNumericInputFilter[]{new AlphaNumericInputFilter(0)});
        passwordEditText.setFilters(new AlphaNumericInputFilter[]{new AlphaNumericInputFilter(1)});
        loginButton.setOnClickListener(new DnoSnoClickListener(this, 0));
        backButton.setOnClickListener(new DnoSnoClickListener(this, 1));
    }

    public static void onLoginButtonClick(DnoSnoLoginFragment fragment, View view) {
        // Any checked button other than rb_sno, including none checked, gives "DNO".
        String userType = fragment.userTypeRadioGroup.getCheckedRadioButtonId() == R.id.rb_sno ? "SNO" : "DNO";
        String userId = fragment.userIdEditText.getText().toString();
        String password = fragment.passwordEditText.getText().toString();
        ConnectivityManager connectivityManager = (ConnectivityManager) fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network and a network that is not connected both stop here with a toast. No
        // dialog is shown and no request is sent.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(fragment.requireContext(), "Internet connection is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The fields are checked after the connectivity test, so offline users see only the
        // network toast.
        if (userId.isEmpty() || password.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "Please enter both your userid and password to continue.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new dialog replaces the field on each click, and the later callbacks dismiss whichever
        // one is current.
        fragment.loadingDialog = new LoadingDialog(fragment.requireContext());
        fragment.loadingDialog.show();
        String hashedPassword = PasswordHasher.hash(password);
        // The service is kept in a field because onAuthenticationResponse uses the same instance
        // for the second request.
        fragment.loginService = new AuthRepository(fragment.requireContext());
        // The hashed password, not the typed one, is sent and carried into the callback for the
        // second step. The step handler here has kind 1, and the second call uses kind 0.
        fragment.loginService.verifyInstituteOtp(userId, hashedPassword, userType,
                new AuthResponseCallback(fragment, userId, hashedPassword, userType, 0),
                new DnoSnoStepHandler(fragment, 1));
    }

    public static void onBackButtonClick(DnoSnoLoginFragment fragment, View view) {
        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }

    /** Authenticate answered: on success SecureLogin follows with the returned token. */
    public static Object onAuthenticationResponse(DnoSnoLoginFragment fragment, String loginId, String password, String userType, String response) {
        // status starts false, so a missing "status" key or unparsable JSON takes the failure
        // branch. Unparsable JSON shows the fixed processing-error text.
        boolean status = false;
        String message;
        try {
            JSONObject json = new JSONObject(response);
            status = json.optBoolean("status", false);
            message = json.optString("message", "");
        } catch (JSONException e) {
            message = "An error occurred while processing the response";
        }
        // On success, the response's message field is passed on as the token. For example,
        // {"status":true,"message":"abc"} calls verifyLoginOtp and EkycResponseCallback with
        // "abc". The dialog stays up until that second answer.
        if (status) {
            fragment.loginService.verifyLoginOtp(loginId, password, userType, message,
                    new EkycResponseCallback(fragment, message, userType, 0),
                    new DnoSnoStepHandler(fragment, 0));
        } else {
            fragment.loadingDialog.dismiss();
            // An empty or absent message falls back to the generic login-failed text.
            showMessage(fragment, message.isEmpty() ? "Login failed. Please try again." : message);
        }
        return UnitResult.INSTANCE;
    }

    /** SecureLogin answered: the session starts and the officer's data goes to the OTP screen. */
    public static Object onLoginResponse(DnoSnoLoginFragment fragment, String token, String userType, String response) {
        // The token is saved and the dialog is dismissed before status is read, so both happen on
        // a failed SecureLogin too.
        SessionManager sessionManager = new SessionManager(fragment.requireContext());
        sessionManager.saveToken(token);
        fragment.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String message = json.optString("message", "");
            if (!json.optBoolean("status", false)) {
                showMessage(fragment, message.isEmpty() ? "Login failed. Please try again." : message);
                return UnitResult.INSTANCE;
            }
            // "data" is read as text and parsed by Gson. A missing key gives "", which Gson turns
            // into null, and the null dereference below is caught by the catch block, which shows
            // the processing-error message.
            UserModel userModel = new Gson().fromJson(json.optString("data", ""), UserModel.class);
            // Fields the portal leaves out get defaults ("NA", eKYC not done).
            if (userModel.getMaskAadhar() == null) userModel.setMaskAadhar("NA");
            if (userModel.getAadharToken() == null) userModel.setAadharToken("NA");
            if (userModel.getEncAadhar() == null) userModel.setEncAadhar("NA");
            if (userModel.getMobileNo() == null) userModel.setMobileNo("NA");
            if (userModel.getEkycStatus() == null) userModel.setEkycStatus("f");
            // userType and token come from this call chain and overwrite whatever the data
            // carried.
            userModel.setUserType(userType);
            userModel.setToken(token);
            navigateToOtp(fragment, userModel);
        } catch (Exception e) {
            showMessage(fragment, "An error occurred while processing the response");
            e.printStackTrace();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * The incoming message is ignored, and a fixed text is shown.
     */
    public static Object onLoginErrorMessage(DnoSnoLoginFragment fragment, String message) {
        fragment.loadingDialog.dismiss();
        showMessage(fragment, "Login failed. Please try again.");
        return UnitResult.INSTANCE;
    }

    /** Authenticate failed: 401 and 403 show the portal's message, anything else "Login failed". */
    public static Object onNetworkError(DnoSnoLoginFragment fragment, ApiException error) {
        fragment.loadingDialog.dismiss();
        NetworkResponse response = error.networkResponse;
        // Only 401 and 403 read the body. For example, a 401 with {"message":"Invalid password"}
        // shows "Invalid password", while a non-JSON body, a missing key or null data falls back
        // to "Login failed".
        if (response != null && (response.statusCode == 401 || response.statusCode == 403)) {
            String message;
            try {
                message = new JSONObject(new String(response.data, StandardCharsets.UTF_8)).getString("message");
            } catch (Exception e) {
                message = "Login failed";
            }
            showMessage(fragment, message);
        } else {
            showMessage(fragment, "Login failed");
        }
        return UnitResult.INSTANCE;
    }

    /**
     * The model goes to UserOtpFragment as a Serializable under "userModel". The transaction is
     * added to the back stack, so Back returns to this login screen.
     */
    static void navigateToOtp(DnoSnoLoginFragment fragment, UserModel userModel) {
        UserOtpFragment otpFragment = new UserOtpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        otpFragment.setArguments(bundle);
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, otpFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * getView() is null once the fragment's view is gone. A late response then shows nothing
     * instead of failing.
     */
    private static void showMessage(DnoSnoLoginFragment fragment, String message) {
        View view = fragment.getView();
        if (view != null) {
            MessageBar.make(view, message).show();
        }
    }
}
