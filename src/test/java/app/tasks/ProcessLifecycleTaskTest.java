package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.F_2;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L6: TaskRunnable kind 3 sends the process ON_PAUSE and ON_STOP only when no activity is left. */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTaskTest {

    private static F_2 resumedProcess(int started, int resumed) {
        F_2 process = new F_2();
        process.h.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.e = false;
        process.f = false;
        process.c = started;
        process.d = resumed;
        return process;
    }

    @Test
    public void noActivityLeftPausesAndStopsTheProcess() {
        F_2 process = resumedProcess(0, 0);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.CREATED, process.getLifecycle().getCurrentState());
        assertTrue(process.e);
        assertTrue(process.f);
    }

    @Test
    public void startedButPausedActivityOnlyPauses() {
        F_2 process = resumedProcess(1, 0);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.STARTED, process.getLifecycle().getCurrentState());
        assertTrue(process.e);
        assertFalse(process.f);
    }

    @Test
    public void resumedActivityKeepsTheProcessResumed() {
        F_2 process = resumedProcess(1, 1);
        new TaskRunnable(3, process).run();
        assertEquals(Lifecycle.State.RESUMED, process.getLifecycle().getCurrentState());
        assertFalse(process.e);
        assertFalse(process.f);
    }
}
