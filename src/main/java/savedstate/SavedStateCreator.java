package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.SheetSavedState;

/**
 * Parcelable creator shared by saved states. Any kind reads the bottom sheet's state; its saved
 * state passes kind 5.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return new SheetSavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SheetSavedState[size];
    }
}
