package base;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of every screen, on androidx FragmentActivity. Offers the activity's result registry and
 * the counter that numbers the keys registered with it ("activity_rq#" + n).
 */
public abstract class BaseActivity extends FragmentActivity {

    public final ActivityResultRegistry resultRegistry = getActivityResultRegistry();

    public final AtomicInteger requestCounter = new AtomicInteger();
}
