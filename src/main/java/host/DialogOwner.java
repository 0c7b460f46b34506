package host;

/**
 * Marks the dialog a DialogClickListener is made for; kind tells which dialog it is. The listener
 * keeps no reference to it.
 */
public final class DialogOwner {
    public final int kind;

    public DialogOwner(int kind) {
        this.kind = kind;
    }
}
