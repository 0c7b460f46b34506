/*
 * Runs a countdown and sends each tick and the final expiry to a screen picked by the mode code.
 * The Fragment constructor takes its mode from the caller and lasts 30 seconds. The
 * PostLoginActivity constructor fixes mode 0 and lasts 120 seconds. onTick and onFinish switch on
 * the same mode and cast the stored target to the type that branch expects, so the mode must match
 * the object passed in. Modes 1 and 2 show a minutes:seconds label and swap it for a resend button
 * at the end. Mode 3 and any other value show seconds only and re-enable resending.
 */
package ekyc;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;

import app.institute.ui.InstituteOtpFragment;
import faceauth.otp.StudentOtpFragment;
import faceauth.otp.UserOtpFragment;
import session.SessionManager;
import app.tasks.TaskRunnable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CountdownTimer extends CountDownTimer {
    /**
     * Selects the branch in both onTick and onFinish. 0 is the activity timer; 1, 2, 3 and any
     * other value each name one fragment type in the switches.
     */
    public final int mode;
    /**
     * Held as Object so one class can serve an activity and several fragment types; each branch
     * casts it back and throws ClassCastException if the type does not match the mode.
     */
    public final Object target;

    /**
     * The fragment must be the class the chosen mode casts to: 1 InstituteOtpFragment, 2
     * NewInstituteEkycFragment, 3 StudentOtpFragment, any other value UserOtpFragment.
     */
    public CountdownTimer(Fragment fragment, int mode) {
        // 30000 ms in total with a tick every 1000 ms, so the labels count down from about 30
        // seconds.
        super(30000L, 1000L);
        this.mode = mode;
        this.target = fragment;
    }

    // Does nothing; never called.
    private final void ignoreTick(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    // Session timeout: clear the session and return to the login screen.
                    PostLoginActivity activity = (PostLoginActivity) target;
                    // The field is read directly, so this check throws
                    // UninitializedPropertyAccessException if the activity has not set
                    // sessionManager yet; the session is then not cleared.
                    SessionManager sessionManager = activity.sessionManager;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    sessionManager.clearSession();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so Back cannot return to the post-login screen after the session is
                    // cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                }
            case 1:
                {
                    InstituteOtpFragment fragment = (InstituteOtpFragment) target;
                    View timerView = fragment.timerTextView;
                    if (timerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    // 4 is View.INVISIBLE, so the label keeps its layout space while hidden; 0 is
                    // View.VISIBLE.
                    timerView.setVisibility(4);
                    View resendView = fragment.resendOTPButton;
                    if (resendView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resendOTPButton");
                        throw null;
                    }
                    resendView.setVisibility(0);
                    return;
                }
            case 2:
                {
                    // Same hide-label, show-resend step as mode 1, applied to the fields of
                    // NewInstituteEkycFragment.
                    NewInstituteEkycFragment fragment = (NewInstituteEkycFragment) target;
                    View view = fragment.timerTextView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    view.setVisibility(4);
                    View view2 = fragment.resendOTPButton;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resendOTPButton");
                        throw null;
                    }
                    view2.setVisibility(0);
                    return;
                }
            case 3:
                {
                    StudentOtpFragment studentOtpFragment = (StudentOtpFragment) target;
                    // Resending is enabled at once, and TaskRunnable code 8 is queued on the
                    // fragment's own handler to run 5000 ms later with this fragment.
                    studentOtpFragment.setResendEnabled(true);
                    studentOtpFragment.handler.postDelayed(new TaskRunnable(8, studentOtpFragment), 5000L);
                    return;
                }
            default:
                {
                    // Any mode other than 0 to 3 lands here and is treated as a UserOtpFragment;
                    // it mirrors mode 3 but queues TaskRunnable code 9.
                    UserOtpFragment userOtpFragment = (UserOtpFragment) target;
                    userOtpFragment.setResendEnabled(true);
                    userOtpFragment.handler.postDelayed(new TaskRunnable(9, userOtpFragment), 5000L);
                    return;
                }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Mode 0 shows nothing while counting; only its expiry in onFinish has an effect.
        switch (mode) {
            case 0:
                return;
            case 1:
                {
                    long millisPerMinute = 60000;
                    // Example: 25400 ms left gives 25400 / 60000 = 0 minutes and 25400 % 60000 /
                    // 1000 = 25 seconds. Integer division drops the leftover 400 ms.
                    long minutes = millisUntilFinished / millisPerMinute;
                    long seconds = millisUntilFinished % millisPerMinute / 1000;
                    InstituteOtpFragment fragment = (InstituteOtpFragment) this.target;
                    View timerView = fragment.timerTextView;
                    if (timerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    // Set on every tick, so if an earlier countdown's onFinish hid the label, a
                    // new countdown shows it again.
                    timerView.setVisibility(0);
                    // The same field is read and checked again, this time as a TextView, for
                    // setText.
                    TextView tvCountdown = fragment.timerTextView;
                    if (tvCountdown == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    // %02d pads each part to two digits, so the example above prints Resend OTP in
                    // 00:25. With a 30 second timer the minutes part stays 0.
                    tvCountdown.setText(String.format("Resend OTP in %02d:%02d",
                            Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2)));
                    return;
                }
            case 2:
                {
                    long millisPerMinute = 60000;
                    long minutes = millisUntilFinished / millisPerMinute;
                    long seconds = millisUntilFinished % millisPerMinute / 1000;
                    // Same formatting as mode 1, written to the label of NewInstituteEkycFragment.
                    NewInstituteEkycFragment fragment = (NewInstituteEkycFragment) this.target;
                    View view = fragment.timerTextView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    view.setVisibility(0);
                    TextView tvCountdown = fragment.timerTextView;
                    if (tvCountdown == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTextView");
                        throw null;
                    }
                    tvCountdown.setText(String.format("Resend OTP in %02d:%02d",
                            Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2)));
                    return;
                }
            case 3:
                {
                    // Whole seconds only, under a fixed 00: prefix. For example, 17400 ms gives 17
                    // and the text 00:17. The prefix holds only while under a minute remains,
                    // which the 30 second constructor keeps.
                    String seconds = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(millisUntilFinished / 1000)}, 1));
                    TextView textView = ((StudentOtpFragment) this.target).timerText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerText");
                        throw null;
                    }
                    textView.setText("00:".concat(seconds));
                    return;
                }
            default:
                {
                    String seconds = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(millisUntilFinished / 1000)}, 1));
                    TextView textView = ((UserOtpFragment) this.target).timerText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerText");
                        throw null;
                    }
                    textView.setText("00:".concat(seconds));
                    return;
                }
        }
    }

    public CountdownTimer(PostLoginActivity activity) {
        // 120000 ms with 1000 ms ticks; onTick returns at once for mode 0, so only the expiry two
        // minutes after start() has an effect.
        super(120000L, 1000L);
        this.mode = 0;
        this.target = activity;
    }
}
