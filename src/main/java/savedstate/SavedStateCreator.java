package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.SheetSavedState;

/**
 * Parcelable creator shared by saved states; the kind picks the state class (5: the bottom
 * sheet's).
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (this.kind) {
            case 5:
                return new SheetSavedState(in, loader);
            default:
                throw new IllegalStateException("Unknown saved state kind " + this.kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 5:
                return new SheetSavedState[size];
            default:
                throw new IllegalStateException("Unknown saved state kind " + this.kind);
        }
    }
}
