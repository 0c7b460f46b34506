package app.tracing;

import android.os.Build;

/**
 * The platform level trace sections are written for; android.os.Trace sections need 18 or later.
 */
public final class TraceState {
    public static final int level = Build.VERSION.SDK_INT;

    private TraceState() {
    }
}
