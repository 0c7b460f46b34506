package widgets;

/**
 * Bits of ConstraintLayout's optimization level: 1 direct resolution, 256 cached measures.
 */
public final class OptimizationFlags {
    private OptimizationFlags() {
    }

    public static boolean enabled(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
