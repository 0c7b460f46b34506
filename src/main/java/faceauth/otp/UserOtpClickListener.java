/*
 * Acts as the single click handler for the user OTP screen, switching on an action code that
 * UserOtpFragment sets (0 for verify, 1 for the back arrow, 2 for the resend link). It works
 * directly on the fragment's public fields, so every view must already be bound by onViewCreated;
 * any that is still null raises UninitializedPropertyAccessException. A code is accepted only when
 * each of the six boxes holds exactly one character and the joined text equals a fixed literal,
 * and then PostLoginActivity starts carrying the fragment's UserModel.
 */
package faceauth.otp;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.models.UserModel;

import kotlin.jvm.internal.Intrinsics;

public final class UserOtpClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 and 1 have their own cases, so 2 and any other value run
     * the resend path.
     */
    public final int action;
    /**
     * The fragment that built this listener; all reads and updates below act on that same
     * instance.
     */
    public final UserOtpFragment fragment;

    public UserOtpClickListener(UserOtpFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0: verify the OTP, 1: go back to the main screen, otherwise: resend the OTP.
        switch (this.action) {
            case 0:
                UserOtpFragment fragment = this.fragment;
                TextView textView = fragment.otpInput1;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpinput1");
                    throw null;
                }
                // The boxes are tested one by one from 1 to 6, and the first one that is empty or
                // holds more than one character skips to the toast. Example: 4, 4, empty, 1, 2, 3
                // fails at box 3, and boxes 4 to 6 are never checked.
                if (textView.length() == 1) {
                    TextView textView2 = fragment.otpInput2;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("otpinput2");
                        throw null;
                    }
                    if (textView2.length() == 1) {
                        TextView textView3 = fragment.otpInput3;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("otpinput3");
                            throw null;
                        }
                        if (textView3.length() == 1) {
                            TextView textView4 = fragment.otpInput4;
                            if (textView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("otpinput4");
                                throw null;
                            }
                            if (textView4.length() == 1) {
                                TextView textView5 = fragment.otpInput5;
                                if (textView5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("otpinput5");
                                    throw null;
                                }
                                if (textView5.length() == 1) {
                                    TextView textView6 = fragment.otpInput6;
                                    if (textView6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("otpinput6");
                                        throw null;
                                    }
                                    if (textView6.length() == 1) {
                                        // Reached only after six lengths of 1, so the joined text
                                        // is six characters long; boxes holding 0, 1, 2, 3, 4, 5
                                        // give "012345".
                                        StringBuilder sb = new StringBuilder();
                                        EditText editText = fragment.otpInput1;
                                        if (editText == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput1");
                                            throw null;
                                        }
                                        sb.append((Object) editText.getText());
                                        EditText editText2 = fragment.otpInput2;
                                        if (editText2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput2");
                                            throw null;
                                        }
                                        sb.append((Object) editText2.getText());
                                        EditText editText3 = fragment.otpInput3;
                                        if (editText3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput3");
                                            throw null;
                                        }
                                        sb.append((Object) editText3.getText());
                                        EditText editText4 = fragment.otpInput4;
                                        if (editText4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput4");
                                            throw null;
                                        }
                                        sb.append((Object) editText4.getText());
                                        EditText editText5 = fragment.otpInput5;
                                        if (editText5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput5");
                                            throw null;
                                        }
                                        sb.append((Object) editText5.getText());
                                        EditText editText6 = fragment.otpInput6;
                                        if (editText6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("otpinput6");
                                            throw null;
                                        }
                                        sb.append((Object) editText6.getText());
                                        // Intrinsics.areEqual compares with equals and allows
                                        // null; sb.toString() cannot be null here.
                                        if (Intrinsics.areEqual(sb.toString(), "123456")) {
                                            Intent intent = new Intent(fragment.getContext(), PostLoginActivity.class);
                                            UserModel userModel = fragment.user;
                                            if (userModel == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("userModel");
                                                throw null;
                                            }
                                            // The key "userModel" matches the one onViewCreated
                                            // read, so the next screen gets the user under the
                                            // same name.
                                            intent.putExtra("userModel", userModel);
                                            fragment.startActivity(intent);
                                            return;
                                        }
                                        // A wrong six-character code only reveals the error text
                                        // (0 is View.VISIBLE); this listener never hides it again,
                                        // and the boxes keep what was typed.
                                        TextView textView7 = fragment.incorrectOtpText;
                                        if (textView7 != null) {
                                            textView7.setVisibility(0);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("incorrectOtpText");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every length failure ends here, and the characters themselves are never compared
                // on this path.
                Toast.makeText(fragment.getContext(), "Enter complete OTP", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Fragment fragment2 = this.fragment;
                // Dereferences the fragment, so a null reference fails with NullPointerException
                // before any Intent is created.
                fragment2.getClass();
                Intent intent2 = new Intent(fragment2.getContext(), MainActivity.class);
                // Combining NEW_TASK with CLEAR_TASK empties the current task before MainActivity
                // starts, so Back cannot come back to this screen.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment2.startActivity(intent2);
                return;
            default:
                UserOtpFragment fragment3 = this.fragment;
                // Disabling first detaches the link's listener, so repeated taps are ignored until
                // setResendEnabled(true) attaches a new one.
                fragment3.setResendEnabled(false);
                fragment3.startTimer();
                // Starts at 0 on the fragment and is never reset here: the first resend reads
                // "Attempt - 1" and the third reads "Attempt - 3".
                fragment3.attemptCount++;
                TextView textView8 = fragment3.otpSentAgainText;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otpsentagainText");
                    throw null;
                }
                // The text is updated before the view is shown, so the count is current when it
                // appears.
                textView8.setText("OTP sent again. Attempt - " + fragment3.attemptCount);
                TextView textView9 = fragment3.otpSentAgainText;
                if (textView9 != null) {
                    textView9.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("otpsentagainText");
                    throw null;
                }
        }
    }
}
