/*
 * Builds a ProcessLifecycleOwner directly and moves its registry to RESUMED. It then clears
 * pauseSent and stopSent and sets the started and resumed counters before running TaskRunnable
 * kind 3 on it. With both counters at zero, the lifecycle drops to CREATED and both flags are set.
 * With one started and none resumed, it drops only to STARTED and only pauseSent is set. With one
 * resumed, the state and the flags stay as they were.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TaskRunnable kind 3 sends the process ON_PAUSE and ON_STOP only when no activity is left. */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTaskTest {

    private static ProcessLifecycleOwner resumedProcess(int started, int resumed) {
        ProcessLifecycleOwner process = new ProcessLifecycleOwner();
        // ON_RESUME from the initial state carries the registry through CREATED and STARTED to
        // RESUMED.
        process.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // The flags are cleared after that move, so the asserts see only what the task itself
        // sets.
        process.pauseSent = false;
        process.stopSent = false;
        process.startedCounter = started;
        process.resumedCounter = resumed;
        return process;
    }

    @Test
    public void noActivityLeftPausesAndStopsTheProcess() {
        ProcessLifecycleOwner process = resumedProcess(0, 0);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.CREATED, process.getLifecycle().getCurrentState());
        assertTrue(process.pauseSent);
        assertTrue(process.stopSent);
    }

    @Test
    public void startedButPausedActivityOnlyPauses() {
        ProcessLifecycleOwner process = resumedProcess(1, 0);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.STARTED, process.getLifecycle().getCurrentState());
        assertTrue(process.pauseSent);
        assertFalse(process.stopSent);
    }

    @Test
    public void resumedActivityKeepsTheProcessResumed() {
        ProcessLifecycleOwner process = resumedProcess(1, 1);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.RESUMED, process.getLifecycle().getCurrentState());
        assertFalse(process.pauseSent);
        assertFalse(process.stopSent);
    }
}
