/*
 * Adapts a Callback to the lifecycle Observer interface, so each value LiveData emits is passed to
 * the wrapped callback's invoke. The kind field picks one of three switch branches. Kinds 0 and 1
 * use the delegate as a plain Callback. Every other kind casts it to ResponseCallback first, so a
 * delegate of another type fails there with ClassCastException. Equality and hash code both come
 * from the delegate alone, so LiveData treats two observers that wrap equal callbacks as the same
 * observer when adding or removing them.
 */
package app.institute.ui;

import androidx.lifecycle.Observer;

import functions.Callback;
import unnamed.ResponseCallback;

public final class CallbackObserver implements Observer {
    public final int kind;
    public final Callback delegate;

    public CallbackObserver(Callback callback, int i10) {
        this.kind = i10;
        this.delegate = callback;
    }

    /**
     * Used by equals on the other observer. For kinds other than 0 and 1 the cast throws unless
     * the delegate really is a ResponseCallback.
     */
    public final Callback getDelegate() {
        int i10 = this.kind;
        Callback callback = this.delegate;
        switch (i10) {
            case 0:
                return callback;
            case 1:
                return callback;
            default:
                return (ResponseCallback) callback;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i10 = this.kind;
        Callback callback = this.delegate;
        boolean areEqual = false;
        switch (i10) {
            case 0:
                // Only another CallbackObserver can be equal, and the two observers' kind values
                // are never compared, only their delegates.
                if ((obj instanceof Observer) && (obj instanceof CallbackObserver)) {
                    areEqual = callback.equals(((CallbackObserver) obj).getDelegate());
                }
                return areEqual;
            case 1:
                if ((obj instanceof Observer) && (obj instanceof CallbackObserver)) {
                    areEqual = callback.equals(((CallbackObserver) obj).getDelegate());
                }
                return areEqual;
            default:
                if ((obj instanceof Observer) && (obj instanceof CallbackObserver)) {
                    areEqual = ((ResponseCallback) callback).equals(((CallbackObserver) obj).getDelegate());
                }
                return areEqual;
        }
    }

    @Override
    public final int hashCode() {
        int i10 = this.kind;
        Callback callback = this.delegate;
        switch (i10) {
            case 0:
                return callback.hashCode();
            case 1:
                return callback.hashCode();
            default:
                return ((ResponseCallback) callback).hashCode();
        }
    }

    /**
     * LiveData calls this with each new value, and the callback's return value is dropped.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.delegate.invoke(obj);
                return;
            case 1:
                this.delegate.invoke(obj);
                return;
            default:
                ((ResponseCallback) this.delegate).invoke(obj);
                return;
        }
    }
}
