package helpers;

/**
 * ConstraintWidget's dimension behaviour as the int kind the measurer passes: 1 fixed, 2 wrap
 * content, 3 match constraint, 4 match parent (0 is no behaviour).
 */
public final class DimensionBehaviour {
    public static final int FIXED = 1;
    public static final int WRAP_CONTENT = 2;
    public static final int MATCH_PARENT = 4;

    private DimensionBehaviour() {
    }

    // Position of the kind among the four behaviours, as the enum's ordinal would give it.
    public static int ordinal(int kind) {
        if (kind == 0) {
            throw new NullPointerException("no dimension behaviour");
        }
        return kind - 1;
    }
}
