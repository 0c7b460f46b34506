package functions;

import kotlin.jvm.functions.Function1;

/** A one-argument callback; being a Function1, Kotlin code can call it as a function. */
public interface Callback extends Function1<Object, Object> {

    @Override
    Object invoke(Object obj);
}
