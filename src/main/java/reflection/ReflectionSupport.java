package reflection;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

/** Reflection text for error messages; Gson's ReflectionHelper does the work. */
public final class ReflectionSupport {

    private ReflectionSupport() {
    }

    /** The declaring class and parameter types, e.g. "a.B(int, java.lang.String)". */
    public static String describe(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
