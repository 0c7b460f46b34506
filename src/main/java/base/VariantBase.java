package base;

/** Base of the task classes; kind tells which variant a subclass is. */
public abstract class VariantBase {
    public final int kind;

    public VariantBase(int kind) {
        this.kind = kind;
    }
}
