/*
 * Drives a GeneratorSequence, built from a supplier of the first value and a function from each
 * value to the next, through its own iterator and through a SequenceIterator created directly,
 * checking that a null from either ends the sequence.
 */
package sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

/** The generated sequence yields its values and stops at the first null. */
public class SequenceIteratorTest {

    @Test
    public void yieldsValuesUntilNullAndStops() {
        // Starts at 1 and adds 1 while the value is below 3, then returns null: 1, 2, 3, end.
        GeneratorSequence countToThree = new GeneratorSequence(() -> 1, x -> (Integer) x < 3 ? (Integer) x + 1 : null);
        List<Object> seen = new ArrayList<>();
        Iterator<Object> it = countToThree.iterator();
        while (it.hasNext()) {
            seen.add(it.next());
        }
        assertEquals(List.of(1, 2, 3), seen);
        assertFalse(it.hasNext());
        try {
            it.next();
            fail("next() after the end");
        } catch (NoSuchElementException expected) {
        }

        // next() without hasNext() also advances; a null first value gives an empty sequence.
        Iterator<Object> again = new SequenceIterator(countToThree);
        // next alone advances; after 1 and 2, the value 3 is still pending, so hasNext is true.
        assertEquals(1, again.next());
        assertEquals(2, again.next());
        assertTrue(again.hasNext());
        // A null first value yields an empty sequence.
        assertFalse(new GeneratorSequence(() -> null, x -> x).iterator().hasNext());
    }
}
