/*
 * Checks that the reflected Method in SuppressedMethodFinder.addSuppressed is Throwable's
 * addSuppressed, both by its name and by its effect: invoking it on one exception must make the
 * other exception that exception's only suppressed entry.
 */
package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The finder holds Throwable.addSuppressed, and calling it records the suppressed error. */
public class SuppressedMethodFinderTest {

    @Test
    public void foundMethodAddsSuppressed() throws Exception {
        assertEquals("addSuppressed", SuppressedMethodFinder.addSuppressed.getName());
        Exception main = new Exception("main");
        Exception other = new IllegalStateException("other");
        SuppressedMethodFinder.addSuppressed.invoke(main, other);
        assertArrayEquals(new Throwable[] {other}, main.getSuppressed());
    }
}
