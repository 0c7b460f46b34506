package sequence;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.bootstrap.UpdateManager;
import playcore.AppUpdateInfo;
import tasks.AsyncResult;
import tasks.Observer;

/**
 * One listener class for many roles; kind picks the role and target is what that role forwards
 * to. Network kinds: the even kinds 10, 12, 14 and 16 are response listeners and hand the
 * response body to target; the odd kinds 11, 13, 15 and 17 are error listeners and hand the
 * error itself to target. Update kinds: 3 takes the update flow's activity result (target the
 * activity), 4 starts the update flow for the info it gets (target the UpdateManager, launcher
 * the launcher), 5 hands a successful task's result to target (a function).
 */
public final class ErrorCallback implements Response.Listener<Object>, Response.ErrorListener, Function1, ActivityResultCallback, Observer {
    public final int kind;
    public final Object target;
    public ActivityResultLauncher launcher;

    public ErrorCallback(UpdateManager manager, ActivityResultLauncher launcher) {
        this.kind = 4;
        this.target = manager;
        this.launcher = launcher;
    }

    public ErrorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 10:
            case 12:
            case 14:
            case 16:
                ((Function1) this.target).invoke(response);
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 11:
            case 13:
            case 15:
            case 17:
                ((Function1) this.target).invoke(error);
                return;
        }
    }

    // Kind 4: an available update that may run as an immediate one is started through launcher.
    @Override
    public Object invoke(Object info) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) info;
        if (updateInfo.updateAvailability == 2 && updateInfo.isUpdateTypeAllowed(1)) {
            ((UpdateManager) this.target).startUpdateFlowForResult(updateInfo, this.launcher, 1);
        }
        return Unit.INSTANCE;
    }

    // Kind 5: a failed task is left to the task's own error logging.
    @Override
    public void onComplete(AsyncResult result) {
        if (result.isSuccessful()) {
            ((Function1) this.target).invoke(result.getResult());
        }
    }

    // Kind 3: an update flow that did not end with RESULT_OK is logged; the app goes on.
    @Override
    public void onActivityResult(Object result) {
        int resultCode = ((ActivityResult) result).getResultCode();
        if (resultCode != Activity.RESULT_OK) {
            Log.w(((Activity) this.target).getLocalClassName(), "Update flow failed! Result code: " + resultCode);
        }
    }
}
