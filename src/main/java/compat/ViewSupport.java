package compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * ViewCompat's static per-view map, views held weakly. Callers read it before posting work to a
 * view; nothing here puts views in it.
 */
public final class ViewSupport {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewSupport() {
    }
}
