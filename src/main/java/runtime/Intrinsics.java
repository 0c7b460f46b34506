package runtime;

/**
 * The two short-named null checks of the portal requests: d for an expression's value, e for a
 * parameter. Each hands its work to Kotlin's own Intrinsics.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
