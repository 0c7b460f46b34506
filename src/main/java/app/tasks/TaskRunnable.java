/*
 * Bundles many small deferred actions into one Runnable type. run switches on kind and casts
 * target to the type that branch needs, so a target that does not match its kind throws
 * ClassCastException. The branches cover several jobs: draining a DrawWaitExecutor, loading emoji
 * font metadata and reporting it to a callback, and sending process-level pause/stop lifecycle
 * events. Others register eKYC response listeners, move from splash to main, gray out OTP resend
 * buttons, time out a loading dialog, and show a blocking device-check dialog.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Trace;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.bootstrap.DeviceChecker;
import app.bootstrap.EkycHandler;
import app.bootstrap.EkycHelper;
import dialog.DialogBuilder;
import app.compat.FontEntry;
import dialog.LoadingDialog;
import app.emoji.EmojiSupport;
import app.emoji.MetadataReader;
import app.fontimpl.TypefaceFactory;
import app.metadata.EmojiMetadata;
import app.tracing.TraceState;
import app.typeface.TypefaceLoader;
import alert.DialogParams;
import app.ui.UiDelegate;
import ekyc.LogoutClickListener;
import faceauth.otp.StudentOtpFragment;
import faceauth.otp.UserOtpFragment;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.SplashScreenActivity;

import java.nio.MappedByteBuffer;

import unnamed.ResponseCallback;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value not in 0–10, including negatives, takes the default
     * device-check branch.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DrawWaitExecutor drawWaitExecutor = (DrawWaitExecutor) this.target;
                // This is the same run-then-clear step as DrawWaitExecutor.onDraw, so whichever of
                // the two runs first consumes the task, and the other finds pending null and does
                // nothing.
                Runnable runnable = drawWaitExecutor.pending;
                if (runnable != null) {
                    runnable.run();
                    drawWaitExecutor.pending = null;
                    return;
                }
                return;
            case 1:
                UiDelegate.refresh((UiDelegate) this.target);
                return;
            case 2:
                FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
                // With no loader.callback, nothing is fetched at all.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontEntry font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero code, including 2, becomes an exception that the outer catch
                    // converts into onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        // Static reads are kept for their class initialization.
                        int level = TraceState.level;
                        // Each beginSection is paired with exactly one endSection on every path.
                        // If typeface creation throws, the inner section ends first and the catch
                        // below ends this outer one. If metadata parsing throws, its own section
                        // ends and then this one does.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontEntry[] fonts = new FontEntry[]{font};
                        TypefaceFactory factory = TypefaceLoader.impl;
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceLoader.impl.create(context, fonts, 0);
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        MappedByteBuffer buffer = EmojiSupport.mapFile(loader.context, font.uri);
                        // A missing mapped file or a null typeface is treated like any other
                        // failure and reaches onFailed through the outer catch.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                        } catch (Throwable th) {
                            int traceLevel = TraceState.level;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th2) {
                        int level = TraceState.level;
                        Trace.endSection();
                        throw th2;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it may have been cleared
                    // while loading. loader.cleanUp() runs after both success and failure.
                    synchronized (loader.lock) {
                        EmojiSupport callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable th3) {
                    synchronized (loader.lock) {
                        EmojiSupport failureCallback = loader.callback;
                        if (failureCallback != null) {
                            failureCallback.onFailed(th3);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 3:
                ProcessLifecycleOwner tracker = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = tracker.registry;
                int resumedCount = tracker.resumedCounter;
                // ON_PAUSE goes out before ON_STOP. ON_STOP needs pauseSent set, either here or by
                // an earlier run.
                if (resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // Example: with resumedCounter 0 and startedCounter 0, a single run sends ON_PAUSE
                // then ON_STOP. With resumedCounter 0 but startedCounter 1, only ON_PAUSE goes
                // out. pauseSent stays true, so a later run with startedCounter 0 can send
                // ON_STOP.
                if (tracker.startedCounter == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 4:
                InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) this.target;
                // Cases 4 to 6 differ only in the activity type and the ResponseCallback kind (1,
                // 2 or 3). Each looks up the activity's EkycHandler and attaches a listener to its
                // requests, passing both the handler and the activity.
                EkycHandler handler = EkycHelper.getHandler(instChangeReqActivity);
                handler.getRequests().addListener(new ResponseCallback(1, handler, instChangeReqActivity));
                return;
            case 5:
                NewInstituteEkycActivity newInstituteEkycActivity = (NewInstituteEkycActivity) this.target;
                EkycHandler handler2 = EkycHelper.getHandler(newInstituteEkycActivity);
                handler2.getRequests().addListener(new ResponseCallback(2, handler2, newInstituteEkycActivity));
                return;
            case 6:
                PostLoginActivity postLoginActivity = (PostLoginActivity) this.target;
                EkycHandler handler3 = EkycHelper.getHandler(postLoginActivity);
                handler3.getRequests().addListener(new ResponseCallback(3, handler3, postLoginActivity));
                return;
            case 7:
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.target;
                splashScreenActivity.startActivity(new Intent(splashScreenActivity, MainActivity.class));
                // Finishing right after the start keeps the splash screen off the back stack, so
                // Back from MainActivity does not return to it.
                splashScreenActivity.finish();
                return;
            case 8:
                StudentOtpFragment studentOtpFragment = (StudentOtpFragment) this.target;
                TextView textView = studentOtpFragment.resendButton;
                // Only the text color changes here. The button's enabled state and click handling
                // are left as they were.
                textView.setTextColor(Color.GRAY);
                return;
            case 9:
                UserOtpFragment userOtpFragment = (UserOtpFragment) this.target;
                TextView textView2 = userOtpFragment.resendButton;
                textView2.setTextColor(Color.GRAY);
                return;
            case 10:
                LoadingDialog loadingDialog = (LoadingDialog) this.target;
                // When completed is already true, the dialog's work finished before this delayed
                // check ran, so nothing happens. Otherwise the user gets an error toast and the
                // dialog is dismissed.
                if (loadingDialog.completed) {
                    return;
                }
                Toast.makeText(loadingDialog.getContext(), "Unexpected error occured", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                return;
            default:
                DeviceChecker deviceCheck = (DeviceChecker) this.target;
                // The emulator message is the default. The rooted check overrides it, so a device
                // that trips both checks shows the rooted message.
                String message = "This application will not work on emulated devices.";
                if (deviceCheck.isRooted()) {
                    message = "This application will not work on rooted devices.";
                }
                // The checker's activity must be a MainActivity; any other activity type makes
                // this cast throw.
                DialogBuilder builder = new DialogBuilder((MainActivity) deviceCheck.activity);
                DialogParams params = (DialogParams) builder.params;
                params.title = "Device Check";
                params.message = message;
                LogoutClickListener logoutClickListener = new LogoutClickListener(5, deviceCheck);
                params.positiveText = "OK";
                params.positiveListener = logoutClickListener;
                // The dialog is marked not cancelable, and OK is its only button. OK routes to
                // LogoutClickListener kind 5, which is given the checker.
                params.cancelable = false;
                builder.create().show();
                return;
        }
    }
}
