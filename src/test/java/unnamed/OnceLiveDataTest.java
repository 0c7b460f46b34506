package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OnceLiveData delivers each set value once, even to an observer added later. */
@RunWith(RobolectricTestRunner.class)
public class OnceLiveDataTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueIsDeliveredOnce() {
        Owner owner = new Owner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        OnceLiveData data = new OnceLiveData();
        List<Object> first = new ArrayList<>();
        List<Object> late = new ArrayList<>();
        data.observe(owner, (Observer) first::add);

        data.setValue("otp sent");
        // A new observer would be handed the last value again; the delivered flag stops it.
        data.observe(owner, (Observer) late::add);
        assertEquals(List.of("otp sent"), first);
        assertEquals(List.of(), late);

        data.postError();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first observer in line gets the message; the flag is spent before the second.
        assertEquals(List.of("otp sent", "Unable to fetch the profile. Please try again."), first);
        assertEquals(List.of(), late);
    }
}
