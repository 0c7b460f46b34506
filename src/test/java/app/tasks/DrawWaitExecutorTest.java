/*
 * Runs tasks through a DrawWaitExecutor built on a Robolectric ComponentActivity. Without
 * invalidated set, a task posted by execute runs on a later frame and leaves pending null, and a
 * later TaskRunnable of kind 0 on the executor adds no second run. With invalidated set, onDraw
 * runs the task, and invalidated stays set until the activity's FullyDrawnReporter has reported
 * fully drawn.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DrawWaitExecutor runs its task once, on the next frame or at the next draw. */
@RunWith(RobolectricTestRunner.class)
public class DrawWaitExecutorTest {

    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final DrawWaitExecutor executor = new DrawWaitExecutor(activity);
    private int runs;

    @Test
    public void taskRunsOnceOnTheNextFrame() {
        executor.execute(() -> runs++);
        assertEquals(0, runs);
        // Fifty milliseconds of main-looper time cover the next frame, so the posted task has run
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, runs);
        assertNull(executor.pending);
        // With pending cleared, running TaskRunnable kind 0 on the executor leaves the count at
        // one.
        new TaskRunnable(0, executor).run();
        assertEquals(1, runs);
    }

    @Test
    public void invalidatedExecutorRunsTheTaskAtDrawUntilFullyDrawnIsReported() {
        executor.invalidated = true;
        executor.execute(() -> runs++);
        assertEquals(0, runs);
        executor.onDraw();
        assertEquals(1, runs);
        assertTrue(executor.invalidated);

        // Once fully drawn has been reported, the next draw that runs a task also clears
        // invalidated.
        activity.getFullyDrawnReporter().fullyDrawnReported();
        executor.execute(() -> runs++);
        executor.onDraw();
        assertEquals(2, runs);
        assertFalse(executor.invalidated);
    }
}
