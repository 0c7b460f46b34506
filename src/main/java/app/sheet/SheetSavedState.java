/*
 * Saves and restores five BottomSheetBehavior settings through a Parcel. One constructor copies
 * them from a live behavior, on top of an empty superstate. writeToParcel writes the superstate,
 * then state, peekHeight and the three booleans as the ints 1 or 0. The Parcel constructor reads
 * them back in that same order, so the two sequences must always change together.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import savedstate.SavedStateCreator;

public final class SheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new SavedStateCreator(5);
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final int state;

    public SheetSavedState(Parcel parcelSource, ClassLoader classLoader) {
        super(parcelSource, classLoader);
        this.state = parcelSource.readInt();
        this.peekHeight = parcelSource.readInt();
        // A boolean is restored as true only when its int equals 1, so any other stored value
        // gives false.
        this.fitToContents = parcelSource.readInt() == 1;
        this.hideable = parcelSource.readInt() == 1;
        this.skipCollapsed = parcelSource.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
        out.writeInt(this.peekHeight);
        out.writeInt(this.fitToContents ? 1 : 0);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public SheetSavedState(BottomSheetBehavior behavior) {
        super(AbsSavedState.EMPTY_STATE);
        this.state = behavior.state;
        this.peekHeight = behavior.peekHeight;
        this.fitToContents = behavior.fitToContents;
        this.hideable = behavior.hideable;
        this.skipCollapsed = behavior.skipCollapsed;
    }
}
