/*
 * Runs ActivityResultTask directly against either a registry whose onLaunch only records the
 * request code or a ResultDispatcher. The registry tests first register and launch a "key"
 * callback, so the registry holds a request code for it, then feed a result or an IntentSender
 * failure through the task with that code and check what the callback received.
 */
package result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ActivityResultTask hands a result to its dispatcher or to a launched registry key once. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultTaskTest {

    /**
     * Stays -1 until onLaunch records the code the registry generated for the launch; the tasks
     * need that code to reach the callback.
     */
    private int launchedCode = -1;
    private final List<Object> delivered = new ArrayList<>();

    /**
     * onLaunch starts no activity, so a result can reach the callback only through the tasks
     * below.
     */
    private final ActivityResultRegistry registry = new ActivityResultRegistry() {
        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
            launchedCode = requestCode;
        }
    };

    @Test
    public void parsedResultReachesTheLaunchedCallbackOnce() {
        ActivityResultLauncher<Intent> launcher = registry.register("key", new ActivityResultContracts.StartActivityForResult(), delivered::add);
        launcher.launch(new Intent("pick"));
        // -1 is Activity.RESULT_OK.
        ActivityResult result = new ActivityResult(-1, null);
        new ActivityResultTask(launchedCode, 1, registry, new ActivityResultContract.SynchronousResult<>(result)).run();
        // The same result sent again under the same code must not reach the callback a second
        // time, as the size check of 1 shows.
        new ActivityResultTask(launchedCode, 1, registry, new ActivityResultContract.SynchronousResult<>(result)).run();
        assertEquals(1, delivered.size());
        assertEquals(result, delivered.get(0));
    }

    @Test
    public void failedIntentSenderLaunchIsDeliveredAsCancelled() {
        ActivityResultLauncher<Intent> launcher = registry.register("key", new ActivityResultContracts.StartActivityForResult(), delivered::add);
        launcher.launch(new Intent("pick"));
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("gone");
        // The failure arrives as a cancelled result (code 0) whose data intent carries the
        // exception under the contract's extra, as the assertions below show.
        new ActivityResultTask(launchedCode, 2, registry, failure).run();
        ActivityResult result = (ActivityResult) delivered.get(0);
        assertEquals(0, result.getResultCode());
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", result.getData().getAction());
        assertEquals(failure, result.getData().getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
    }

    @Test
    public void dispatcherKeepsTheFirstResultPerRequestCode() {
        ResultDispatcher dispatcher = new ResultDispatcher();
        // Two results for code 7: the dispatcher keeps "first" and drops "second".
        new ActivityResultTask(7, 0, dispatcher, "first").run();
        new ActivityResultTask(7, 0, dispatcher, "second").run();
        assertEquals("first", dispatcher.registry.take(7));
        // Once take has removed the value, the code accepts a new one.
        assertTrue(dispatcher.registry.compareAndSet(7, "third"));
    }
}
