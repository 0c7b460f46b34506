package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The pool hands back what it got, last in first out, and refuses a double release. */
public class ObjectPoolTest {

    @Test
    public void handsBackReleasedInstancesAndRefusesDoubleRelease() {
        ObjectPool<StringBuilder> pool = new ObjectPool<>(2);
        assertNull(pool.acquire());
        StringBuilder first = new StringBuilder("a");
        StringBuilder second = new StringBuilder("b");
        assertTrue(pool.releaseIfAbsent(first));
        try {
            pool.releaseIfAbsent(first);
            fail("double release accepted");
        } catch (IllegalStateException expected) {
            assertEquals("Already in the pool!", expected.getMessage());
        }
        assertTrue(pool.releaseIfAbsent(second));
        // Full: a third instance is refused without error.
        assertFalse(pool.releaseIfAbsent(new StringBuilder("c")));

        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
        // Once handed out, the same instance may come back again.
        assertTrue(pool.releaseIfAbsent(first));
        assertSame(first, pool.acquire());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesEmptyPoolSize() {
        new ObjectPool<Object>(0);
    }
}
