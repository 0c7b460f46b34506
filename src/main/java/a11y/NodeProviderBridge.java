/*
 * Adapts a TypedHolder to the platform's AccessibilityNodeProvider: each of the three callbacks is
 * forwarded to the holder, and the compat node infos it returns are unwrapped into platform ones.
 */
package a11y;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.bootstrap.TypedHolder;

/**
 * The platform node provider a TypedHolder node provider (kind 6) answers through.
 */
public final class NodeProviderBridge extends AccessibilityNodeProvider {
    public final TypedHolder provider;

    public NodeProviderBridge(TypedHolder provider) {
        this.provider = provider;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = this.provider.findHandler(virtualViewId);
        // A null from findHandler is passed on as null instead of being unwrapped, meaning there
        // is no node for that virtual view id.
        return info == null ? null : info.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = this.provider.findFallbackHandler(focus);
        // Same null guard for the focused node.
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.provider.onRemoteTransact(virtualViewId, action, arguments);
    }
}
