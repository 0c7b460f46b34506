/*
 * Calls TaskRunner.getInstance from two tasks on a four-thread pool, which can run at the same
 * time, and once from the test thread, and requires the same instance every time.
 */
package app.task;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** One TaskRunner per process, whichever thread asks first. */
public class TaskRunnerTest {

    @Test
    public void oneRunnerForAllThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            Callable<TaskRunner> get = TaskRunner::getInstance;
            Future<TaskRunner> a = pool.submit(get);
            Future<TaskRunner> b = pool.submit(get);
            assertSame(a.get(), b.get());
            assertSame(a.get(), TaskRunner.getInstance());
        } finally {
            // Shutting down in finally releases the pool threads even when an assert fails.
            pool.shutdown();
        }
    }
}
