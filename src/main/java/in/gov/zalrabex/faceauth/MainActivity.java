/*
 * Sets up the main screen in a fixed order: a device check that may post a task, then an app
 * update info request, then click handlers for five buttons. The device check posts its task when
 * the checker reports root or when any build property matches an emulator marker. The update
 * request goes through a shared dependency provider that is built on first use. Its result,
 * success or failure, reaches a callback chain on the main thread. That chain holds an activity
 * result launcher registered here, so a later install flow can report back to this activity.
 */
package in.gov.zalrabex.faceauth;

import kotlin.jvm.internal.Intrinsics;

import app.bootstrap.AppUpdateService;
import app.bootstrap.Bootstrap;
import app.bootstrap.EmojiInitializer;
import app.bootstrap.DependencyProvider;
import app.bootstrap.DeviceChecker;
import app.bootstrap.UpdateInfoTask;
import app.bootstrap.UpdateManager;

import playcore.PlayLogger;
import playcore.ServiceConnector;

import updateerror.AppUpdateException;

import text.StringUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.contract.ActivityResultContracts;

import app.tasks.TaskRunnable;

import ekyc.LoginNavigationListener;
import ekyc.UatBannerActivity;

import tasks.AsyncResult;
import async.MainExecutors;
import async.OnCompleteWrapper;
import tasks.TaskSource;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;

import sequence.ErrorCallback;

import executor.MainThreadExecutor;

public final class MainActivity extends UatBannerActivity {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // Check for emulator/simulator at app start
        DeviceChecker deviceChecker = new DeviceChecker(this);
        // The labelled block works as an early exit. Only a device that passes every test reaches
        // the break and skips the post below; a root result or any single emulator marker falls
        // through to it.
        checkDevice:
        {
            if (!deviceChecker.isRooted()) {
                String fingerprint = Build.FINGERPRINT;
                // Each Build value is checked for null before use, so a missing property throws
                // here rather than counting as a pass.
                Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
                if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
                    String model = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                    if (!StringUtils.contains(false, model, "google_sdk") && !StringUtils.contains(false, model, "Emulator") && !StringUtils.contains(false, model, "Android SDK built for x86")) {
                        String manufacturer = Build.MANUFACTURER;
                        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                        if (!StringUtils.contains(false, manufacturer, "Genymotion")) {
                            String brand = Build.BRAND;
                            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                            if (!brand.startsWith("generic")) {
                                String device = Build.DEVICE;
                                Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
                                // HARDWARE is compared through equals on the literal, so a null
                                // value just fails the match and needs no null check.
                                if (!device.startsWith("generic") && !"goldfish".equals(Build.HARDWARE)) {
                                    break checkDevice;
                                }
                            }
                        }
                    }
                }
            }
            ((Handler) deviceChecker.handler).post(new TaskRunnable(11, deviceChecker));
        }

        Context applicationContext = getApplicationContext();
        DependencyProvider dependencyProvider;
        // Building the provider under the Bootstrap class lock means only the first call creates
        // it; later calls from any activity reuse the same instance.
        synchronized (Bootstrap.class) {
            if (Bootstrap.instance == null) {
                Context appContext;
                // Falls back to the given context when it reports no application context, so the
                // module never receives null from that call.
                EmojiInitializer contextModule = new EmojiInitializer((appContext = applicationContext.getApplicationContext()) != null
                        ? appContext : applicationContext, false);
                Bootstrap.instance = new DependencyProvider(contextModule);
            }
            dependencyProvider = Bootstrap.instance;
        }
        UpdateManager updateManager = (UpdateManager) dependencyProvider.delegate.get();
        Intrinsics.checkNotNullExpressionValue(updateManager, "create(...)");
        AppUpdateService updater = updateManager.client;
        String str = updateManager.context.getPackageName();
        ServiceConnector appUpdateService = updater.connection;
        PlayLogger playCoreLogger = AppUpdateService.LOGGER;
        AsyncResult asyncResult = null;
        // With no service connection the request cannot be sent. Error code -9 is logged at level
        // 6 (Log.ERROR), and an already failed result is returned in place of the task.
        if (appUpdateService == null) {
            Object[] objArr = {-9};
            playCoreLogger.getClass();
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(playCoreLogger.prefix, "onError(%d)", objArr));
            }
            AppUpdateException defaultException = new AppUpdateException(-9);
            AsyncResult task = new AsyncResult();
            task.setException(defaultException);
            asyncResult = task;
        } else {
            playCoreLogger.info("requestUpdateInfo(%s)", str);
            TaskSource updateTaskSource = new TaskSource();
            // The inner task is wrapped by a second task bound to the connection, and that outer
            // task is posted to the connection's handler. The request runs on that handler's
            // thread while the caller keeps the task source's result.
            UpdateInfoTask mainPlayQueue = new UpdateInfoTask(updater, updateTaskSource, str, updateTaskSource);
            UpdateInfoTask appUpdateTask = new UpdateInfoTask(appUpdateService, updateTaskSource, updateTaskSource, mainPlayQueue);
            appUpdateService.getHandler().post(appUpdateTask);
            asyncResult = updateTaskSource.task;
        }
        Intrinsics.checkNotNullExpressionValue(asyncResult, "getAppUpdateInfo(...)");
        ActivityResultContracts.StartIntentSenderForResult resultContract = new ActivityResultContracts.StartIntentSenderForResult();
        ErrorCallback errorCallback = new ErrorCallback(3, this);
        ActivityResultRegistry registry = this.resultRegistry;
        Intrinsics.checkNotNullParameter(registry, "registry");
        // The key appends the next value of the shared request counter, so each registration gets
        // a distinct key. Registering with a lifecycle owner must happen before the activity is
        // started, which is why it is done in onCreate.
        ActivityResultLauncher installLauncher = registry.register("activity_rq#" + requestCounter.getAndIncrement(), this, resultContract, errorCallback);
        ErrorCallback errorCallback2 = new ErrorCallback(updateManager, installLauncher);
        ErrorCallback errorCallback3 = new ErrorCallback(5, errorCallback2);
        // Deliver the update info result on the main thread
        MainThreadExecutor mainThreadExecutor = MainExecutors.mainExecutor;
        // The listener is attached first and start is called after it. The main thread executor
        // runs the callback chain on the UI thread.
        asyncResult.listeners.addListener(new OnCompleteWrapper(mainThreadExecutor, errorCallback3));
        asyncResult.start();

        View button1 = findViewById(R.id.button_1);
        Intrinsics.checkNotNullExpressionValue(button1, "findViewById(...)");
        Button button1View = (Button) button1;
        View button2 = findViewById(R.id.button_2);
        Intrinsics.checkNotNullExpressionValue(button2, "findViewById(...)");
        Button button2View = (Button) button2;
        View button3 = findViewById(R.id.button_3);
        Intrinsics.checkNotNullExpressionValue(button3, "findViewById(...)");
        Button button3View = (Button) button3;
        View button4 = findViewById(R.id.button_4);
        Intrinsics.checkNotNullExpressionValue(button4, "findViewById(...)");
        Button button4View = (Button) button4;
        View button5 = findViewById(R.id.button_5);
        Intrinsics.checkNotNullExpressionValue(button5, "findViewById(...)");
        Button button5View = (Button) button5;
        // Each button gets its own listener instance, told apart only by the index 0 to 4 passed
        // along with this activity.
        button1View.setOnClickListener(new LoginNavigationListener(this, 0));
        button2View.setOnClickListener(new LoginNavigationListener(this, 1));
        button3View.setOnClickListener(new LoginNavigationListener(this, 2));
        button4View.setOnClickListener(new LoginNavigationListener(this, 3));
        button5View.setOnClickListener(new LoginNavigationListener(this, 4));
    }
}
