/*
 * Hosts the screen where a change-request number is entered, an OTP is requested and then
 * validated, and the resulting institute profile is opened in InstChangeReqActivity. getOtp queues
 * an InstChangeRequest on a request queue built on first use. Its replies go to ResponseCallback
 * and InstituteOtpCallback, which dismiss or show loadingDialog and update the view model.
 * onViewCreated binds the views, installs input filters and InstChangeClickListener indexes 0 to
 * 3, and subscribes InstituteOtpCallback indexes 2 and 3 to the view model's message and profile
 * LiveData. onOtpSent swaps the number form for the OTP form and restarts the resend countdown.
 */
package app.institute.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.ViewModelProvider;
import app.nsp.InstChangeRequest;
import app.widget.InstChangeRequestService;
import dialog.LoadingDialog;
import ekyc.CountdownTimer;
import filter.AlphaNumericInputFilter;
import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.models.NewInstituteGetOtpResponseMessage;
import com.google.gson.Gson;
import network.ApiRequest;
import com.android.volley.RequestQueue;
import app.net.RetryPolicy;
import queue.QueueFactory;
import kotlin.jvm.internal.Intrinsics;
import sequence.ErrorCallback;
import unnamed.OnceLiveData;
import unnamed.PinnedHttpConnectionOpener;
import unnamed.ResponseCallback;
import viewmodel.ChangeRequestViewModel;

public final class InstituteOtpFragment extends Fragment {
    public EditText changeReqNumberEditText;
    public ImageView backButton;
    public InstChangeRequestService instChangeRequestService;
    public LinearLayout getOtpLayout;
    public LinearLayout validateOtpLayout;
    public LoadingDialog loadingDialog;
    public Button loginButton;
    public Button getOtpButton;
    public EditText otpEditText;
    public TextView otpsentTextView;
    /**
     * Holds the running resend countdown, so a later onOtpSent or onDestroyView can cancel it. It
     * stays null until the first onOtpSent.
     */
    public CountdownTimer resendCountdownTimer;
    public TextView resendOTPButton;
    public TextView textViewHeading;
    public TextView timerTextView;
    public TextView tv_HelplandPhoneno;
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and assigned in
     * onViewCreated before anything reads it.
     */
    public ChangeRequestViewModel viewModel;
    public final Gson jsonMapper = new Gson();
    /**
     * getOtp compares this against 2 and refuses to send once it reaches 3.
     */
    public int otpAttempts = 0;

    /**
     * The first call builds the request queue in instChangeRequestService, and later calls reuse
     * it. The validation handler (InstituteOtpCallback index 4) uses that service too, so getOtp
     * must have run before an OTP is validated.
     */
    public final void getOtp(String str) {
        // A refused request returns before the dialog opens, so no dialog is left showing.
        if (this.otpAttempts > 2) {
            showToast("Too many OTP attempts, please try again later.");
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        // The dialog opens before the request is queued, and every handler for this request is
        // expected to dismiss it.
        loadingDialog.show();
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        InstChangeRequestService instChangeRequestService = this.instChangeRequestService;
        // The queue takes the context of the fragment's first getOtp call and a
        // PinnedHttpConnectionOpener, and later requests keep using that same opener.
        if (instChangeRequestService == null) {
            instChangeRequestService = new InstChangeRequestService();
            instChangeRequestService.requestQueue = QueueFactory.newRequestQueue(contextRequireContext, new PinnedHttpConnectionOpener(contextRequireContext));
            this.instChangeRequestService = instChangeRequestService;
        }
        // The change-request number travels with ResponseCallback kind 4 for the success path.
        // Failures go to InstituteOtpCallback index 6, which falls to that class's default error
        // branch.
        ResponseCallback responseCallback = new ResponseCallback(4, this, str);
        InstituteOtpCallback instituteOtpCallback = new InstituteOtpCallback(this, 6);
        Intrinsics.checkNotNullParameter(str, "changeReqNum");
        ApiRequest queueRequest = new InstChangeRequest(str, new ErrorCallback(12, responseCallback), new ErrorCallback(13, instituteOtpCallback));
        queueRequest.retryPolicy = new RetryPolicy(0, 0);
        ((RequestQueue) instChangeRequestService.requestQueue).add(queueRequest);
    }

    public final void onOtpSent(NewInstituteGetOtpResponseMessage message) {
        LinearLayout linearLayout = this.getOtpLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getOtpLayout");
            throw null;
        }
        // The number form is hidden and the OTP form shown, so only one of the two layouts is
        // visible at a time.
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = this.validateOtpLayout;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("validateOtpLayout");
            throw null;
        }
        linearLayout2.setVisibility(View.VISIBLE);
        TextView textView = this.textViewHeading;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textViewHeading");
            throw null;
        }
        textView.setText("Aadhaar based OTP\nAuthentication of Institute");
        TextView textView2 = this.otpsentTextView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpsentTextView");
            throw null;
        }
        // The number shown comes straight from the server response model.
        textView2.setText("OTP sent successfully to " + message.getMobileNumber());
        TextView textView3 = this.resendOTPButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resendOTPButton");
            throw null;
        }
        // The resend link stays hidden while the new countdown runs.
        textView3.setVisibility(View.GONE);
        // Any earlier countdown is cancelled before the new one starts, so a repeated send never
        // leaves two timers running against the same views.
        CountDownTimer countDownTimer = this.resendCountdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountdownTimer countdownTimer = new CountdownTimer(this, 1);
        this.resendCountdownTimer = countdownTimer;
        countdownTimer.start();
    }

    public final void showToast(String str) {
        Toast.makeText(requireContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_institute_otp, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the countdown when the view is destroyed. The field still holds
        // the cancelled timer, which the next onOtpSent cancels again.
        CountDownTimer countdownTimer = this.resendCountdownTimer;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view model is fetched first because the observers registered at the end of this
        // method read it.
        this.viewModel = (ChangeRequestViewModel) new ViewModelProvider(this).get(ChangeRequestViewModel.class);
        // Views are looked up by numeric resource ids, and each cast must match that view's type
        // in the layout or it throws ClassCastException.
        View viewFindViewById = view.findViewById(2131296351);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.backButton = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296785);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.textViewHeading = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131296495);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.getOtpLayout = (LinearLayout) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296385);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.changeReqNumberEditText = (EditText) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131296494);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.getOtpButton = (Button) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131296822);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.validateOtpLayout = (LinearLayout) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(2131296653);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.otpsentTextView = (TextView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(2131296646);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.otpEditText = (EditText) viewFindViewById8;
        View viewFindViewById9 = view.findViewById(2131296799);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
        this.timerTextView = (TextView) viewFindViewById9;
        View viewFindViewById10 = view.findViewById(2131296687);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
        this.resendOTPButton = (TextView) viewFindViewById10;
        View viewFindViewById11 = view.findViewById(2131296645);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(...)");
        this.tv_HelplandPhoneno = (TextView) viewFindViewById11;
        View viewFindViewById12 = view.findViewById(2131296554);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(...)");
        this.loginButton = (Button) viewFindViewById12;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
        // A fresh LoadingDialog is built on every view creation, bound to the current context.
        this.loadingDialog = new LoadingDialog(contextRequireContext);
        // The change-request number passes AlphaNumericInputFilter kind 0 and is capped at 20
        // characters. The OTP field below is capped at 6.
        AlphaNumericInputFilter alphaNumericInputFilter = new AlphaNumericInputFilter(0);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        EditText editText = this.changeReqNumberEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changeReqNumberEditText");
            throw null;
        }
        // setFilters replaces any filters declared in the layout, so only these apply.
        editText.setFilters(new InputFilter[]{alphaNumericInputFilter, lengthFilter});
        EditText editText2 = this.otpEditText;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpEditText");
            throw null;
        }
        editText2.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
        ImageView imageView = this.backButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backButton");
            throw null;
        }
        // Each clickable view gets an InstChangeClickListener whose index tells it the source: 0
        // back button, 1 get-OTP button, 2 resend text, 3 login button.
        imageView.setOnClickListener(new InstChangeClickListener(this, 0));
        Button button = this.getOtpButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getOtpButton");
            throw null;
        }
        button.setOnClickListener(new InstChangeClickListener(this, 1));
        TextView textView = this.resendOTPButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resendOTPButton");
            throw null;
        }
        textView.setOnClickListener(new InstChangeClickListener(this, 2));
        Button button2 = this.loginButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginButton");
            throw null;
        }
        button2.setOnClickListener(new InstChangeClickListener(this, 3));
        ChangeRequestViewModel changeRequestViewModel = this.viewModel;
        if (changeRequestViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        OnceLiveData onceLiveData = changeRequestViewModel.messageLiveData;
        // Observing with the view's lifecycle owner ends these subscriptions when the view is
        // destroyed, so a recreated view does not keep observers from the old one.
        LifecycleOwner lifecycleOwnerViewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwnerViewLifecycleOwner, "getViewLifecycleOwner(...)");
        // messageLiveData values reach InstituteOtpCallback index 2, which toasts them. The
        // wrapper uses kind 0, so a plain Callback is enough.
        onceLiveData.observe(lifecycleOwnerViewLifecycleOwner, new CallbackObserver(new InstituteOtpCallback(this, 2), 0));
        ChangeRequestViewModel changeRequestViewModel2 = this.viewModel;
        if (changeRequestViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // profileLiveData values reach index 3, which opens InstChangeReqActivity with the model.
        changeRequestViewModel2.profileLiveData.observe(getViewLifecycleOwner(), new CallbackObserver(new InstituteOtpCallback(this, 3), 0));
    }
}
