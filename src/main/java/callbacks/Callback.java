package callbacks;

import kotlin.jvm.functions.Function1;

/** A one-argument callback that takes its result in onResult; invoke hands on to it. */
public interface Callback extends Function1<Object, Object> {

    Object onResult(Object obj);

    @Override
    default Object invoke(Object obj) {
        return onResult(obj);
    }
}
