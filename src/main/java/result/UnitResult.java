package result;

/** The one value a callback returns when it has nothing to give back. */
public final class UnitResult {

    public static final UnitResult INSTANCE = new UnitResult();

    public static final UnitResult VALUE = INSTANCE;

    private UnitResult() {
    }
}
