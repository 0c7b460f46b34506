package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** L14: one TaskRunner per process, even when threads race for it; workers get numbered names. */
public class TaskRunnerTest {

    @Test
    public void oneRunnerForAllThreadsAndNumberedWorkers() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            Callable<TaskRunner> get = TaskRunner::getInstance;
            Future<TaskRunner> a = pool.submit(get);
            Future<TaskRunner> b = pool.submit(get);
            assertSame(a.get(), b.get());
            assertSame(a.get(), TaskRunner.getInstance());
        } finally {
            pool.shutdown();
        }
        assertNotNull(TaskRunner.getInstance().executor.lock);

        WorkerThreadFactory factory = new WorkerThreadFactory();
        Runnable noop = () -> { };
        assertEquals("arch_disk_io_0", factory.newThread(noop).getName());
        assertEquals("arch_disk_io_1", factory.newThread(noop).getName());
    }
}
