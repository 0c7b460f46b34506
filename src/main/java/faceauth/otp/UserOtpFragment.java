/*
 * Shows a six-box OTP entry screen for a user received through the fragment arguments, with a
 * verify button, a back arrow and a resend link held back by a countdown. onViewCreated binds each
 * view into a public field, disables resend, starts the countdown, and attaches
 * UserOtpClickListener with action 0 on verify and 1 on back; action 2 is attached only when
 * setResendEnabled(true) runs. Each box gets a text watcher built from itself and the box after
 * it, and the last box has none after it. resendTimer holds the active CountDownTimer so that
 * startTimer and onDestroy can cancel it.
 */
package faceauth.otp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ekyc.CountdownTimer;

import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.models.UserModel;

import app.widget.NextFieldWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class UserOtpFragment extends Fragment {
    /**
     * Resend tap counter; it starts at 0, is raised by UserOtpClickListener, and is shown in
     * otpSentAgainText.
     */
    public int attemptCount;
    public ImageView backButton;
    /**
     * The six boxes the verify action reads in order from 1 to 6; each is null until onViewCreated
     * assigns it.
     */
    public EditText otpInput1;
    public EditText otpInput2;
    public EditText otpInput3;
    public EditText otpInput4;
    public EditText otpInput5;
    public EditText otpInput6;
    public TextView otpSentAgainText;
    public TextView resendButton;
    /**
     * Active countdown, or null until startTimer first runs; it is kept so it can be cancelled on
     * restart and in onDestroy.
     */
    public CountDownTimer resendTimer;
    /**
     * Filled from the "userModel" argument in onViewCreated and handed unchanged to
     * PostLoginActivity after a correct code.
     */
    public UserModel user;
    public TextView timerText;
    public Button verifyOtpButton;
    public TextView incorrectOtpText;
    /**
     * The no-argument constructor ties it to the Looper of the thread that creates the fragment.
     */
    public final Handler handler = new Handler();

    /**
     * true turns the resend link black, hides the countdown text and attaches a resend listener;
     * false turns the link grey and detaches its listener. Either path throws if resendButton is
     * not bound yet, so it may only run after the lookups in onViewCreated.
     */
    public final void setResendEnabled(boolean z) {
        if (z) {
            TextView textView = this.resendButton;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resendButton");
                throw null;
            }
            // -16777216 equals 0xFF000000, opaque black, the same as Color.BLACK.
            textView.setTextColor(-16777216);
            TextView textView2 = this.timerText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timerText");
                throw null;
            }
            // 8 is View.GONE, so the countdown text is hidden and takes no space in the layout.
            textView2.setVisibility(8);
            TextView textView3 = this.resendButton;
            if (textView3 != null) {
                // A new listener with action 2 replaces whatever listener the link held before.
                textView3.setOnClickListener(new UserOtpClickListener(this, 2));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resendButton");
                throw null;
            }
        }
        TextView textView4 = this.resendButton;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resendButton");
            throw null;
        }
        textView4.setTextColor(Color.GRAY);
        TextView textView5 = this.resendButton;
        if (textView5 != null) {
            // Removing the listener makes the greyed link inert, so no second resend can start.
            textView5.setOnClickListener(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resendButton");
            throw null;
        }
    }

    /**
     * Shows the countdown text and swaps any current countdown for a fresh one.
     */
    public final void startTimer() {
        TextView textView = this.timerText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerText");
            throw null;
        }
        // 0 is View.VISIBLE, which reverses the GONE set when resend was enabled.
        textView.setVisibility(0);
        CountDownTimer countDownTimer = this.resendTimer;
        if (countDownTimer != null) {
            // The previous countdown is stopped before the field is overwritten; otherwise it
            // would keep running with no reference left to cancel it.
            countDownTimer.cancel();
        }
        // start() returns the same timer, and that timer is stored; the fragment and the code 4
        // are passed to ekyc.CountdownTimer as they are.
        this.resendTimer = new CountdownTimer(this, 4).start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_user_otp, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops any countdown so it does not outlive the fragment; it stays null if no countdown
        // was started.
        CountDownTimer countDownTimer = this.resendTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The user must arrive under "userModel". Missing arguments or a missing key give null,
        // which checkNotNull rejects with an exception, and a value of another type fails on the
        // cast.
        Bundle arguments = getArguments();
        UserModel userModel = arguments != null ? (UserModel) arguments.getSerializable("userModel") : null;
        Intrinsics.checkNotNull(userModel);
        this.user = userModel;
        // Each lookup is null-checked immediately, so a layout missing any of these ids fails here
        // instead of at a later click.
        View findViewById = view.findViewById(R.id.backButton);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.backButton = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.otpinput1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.otpInput1 = (EditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.otpinput2);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.otpInput2 = (EditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.otpinput3);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.otpInput3 = (EditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.otpinput4);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.otpInput4 = (EditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.otpinput5);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.otpInput5 = (EditText) findViewById6;
        View findViewById7 = view.findViewById(R.id.otpinput6);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.otpInput6 = (EditText) findViewById7;
        View findViewById8 = view.findViewById(R.id.verifyOtpButton);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.verifyOtpButton = (Button) findViewById8;
        View findViewById9 = view.findViewById(R.id.incorrectOtpText);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.incorrectOtpText = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.resendButton);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.resendButton = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.timerText);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.timerText = (TextView) findViewById11;
        View findViewById12 = view.findViewById(R.id.otpsentagainText);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.otpSentAgainText = (TextView) findViewById12;
        // These need resendButton and timerText, so they follow all lookups; the screen starts
        // with resend disabled and the countdown shown.
        setResendEnabled(false);
        startTimer();
        Button button = this.verifyOtpButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyOtpButton");
            throw null;
        }
        button.setOnClickListener(new UserOtpClickListener(this, 0));
        EditText editText = this.otpInput1;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput1");
            throw null;
        }
        EditText editText2 = this.otpInput2;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput2");
            throw null;
        }
        // Each box is paired with the next one in its watcher: 1 with 2, 2 with 3, and so on
        // through 5 with 6.
        editText.addTextChangedListener(new NextFieldWatcher(editText, editText2));
        EditText editText3 = this.otpInput2;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput2");
            throw null;
        }
        EditText editText4 = this.otpInput3;
        if (editText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput3");
            throw null;
        }
        editText3.addTextChangedListener(new NextFieldWatcher(editText3, editText4));
        EditText editText5 = this.otpInput3;
        if (editText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput3");
            throw null;
        }
        EditText editText6 = this.otpInput4;
        if (editText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput4");
            throw null;
        }
        editText5.addTextChangedListener(new NextFieldWatcher(editText5, editText6));
        EditText editText7 = this.otpInput4;
        if (editText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput4");
            throw null;
        }
        EditText editText8 = this.otpInput5;
        if (editText8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput5");
            throw null;
        }
        editText7.addTextChangedListener(new NextFieldWatcher(editText7, editText8));
        EditText editText9 = this.otpInput5;
        if (editText9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput5");
            throw null;
        }
        EditText editText10 = this.otpInput6;
        if (editText10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput6");
            throw null;
        }
        editText9.addTextChangedListener(new NextFieldWatcher(editText9, editText10));
        EditText editText11 = this.otpInput6;
        if (editText11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("otpinput6");
            throw null;
        }
        // Box 6 is the last, so its watcher receives null in place of a next box.
        editText11.addTextChangedListener(new OtpTextWatcher(editText11, null));
        ImageView imageView = this.backButton;
        if (imageView != null) {
            // The back arrow is wired last, after every field the listeners depend on has been
            // set.
            imageView.setOnClickListener(new UserOtpClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("backButton");
            throw null;
        }
    }
}
