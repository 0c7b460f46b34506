package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.bootstrap.Bootstrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import store.StoreUpdateService;

/** The in-app update check and the device check on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityChecksTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The update client's object graph is built once per process; each test starts afresh.
        Bootstrap.instance = null;
    }

    @After
    public void tearDown() {
        // Later tests must not reuse a graph wired to this test's store.
        Bootstrap.instance = null;
    }

    /** Registers the store stand-in for the update client's bind intent, as the start does. */
    private void registerStore(int availability) throws Exception {
        StoreUpdateService store = Robolectric.setupService(StoreUpdateService.class);
        store.availability = availability;
        ComponentName name = new ComponentName(StoreUpdateService.STORE_PACKAGE, StoreUpdateService.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(name);
        pm.addIntentFilterForService(name, new IntentFilter(StoreUpdateService.BIND_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(StoreUpdateService.bindIntent(), name, store.onBind(null));
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The store offers an update, so its flow is launched through the activity's result registry. */
    @Test
    public void availableUpdateStartsTheStoreFlow() throws Exception {
        registerStore(StoreUpdateService.UPDATE_AVAILABLE);
        MainActivity activity = start();

        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull("update flow not launched", request);
        // Sending the request opens the store's update screen for this app.
        Intent flow = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreUpdateService.UPDATE_FLOW_ACTION, flow.getAction());
        assertEquals(app.getPackageName(), flow.getStringExtra("package"));
    }

    /** The store has no update: nothing is launched and the connection is released. */
    @Test
    public void noUpdateShowsNothing() throws Exception {
        registerStore(StoreUpdateService.UPDATE_NOT_AVAILABLE);
        MainActivity activity = start();

        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** No store service, so the client logs error -9 and the screen goes on. */
    @Test
    public void noStoreLogsMinusNineAndShowsButtons() {
        MainActivity activity = start();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            logged |= item.msg.endsWith("onError(-9)");
        }
        assertTrue("onError(-9) not logged", logged);
        assertFalse(activity.isFinishing());
        View button = activity.findViewById(R.id.button_1);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.hasOnClickListeners());
    }

    /** Emulator Build fields give the non-cancelable "Device Check" dialog; OK closes the app. */
    @Test
    public void emulatorGetsDeviceCheckDialogAndOkFinishes() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1234:userdebug/dev-keys");
        MainActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Device Check", shadow.getTitle().toString());
        assertEquals("This application will not work on emulated devices.", shadow.getMessage().toString());
        assertFalse(shadow.isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** An installed root-manager app marks the device rooted. */
    @Test
    public void rootManagerAppGivesRootedText() {
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(app.getPackageManager()).installPackage(magisk);
        start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("This application will not work on rooted devices.", shadowOf(dialog).getMessage().toString());
    }

    /** A clean device shows no dialog. */
    @Test
    public void cleanDeviceShowsNoDialog() {
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
