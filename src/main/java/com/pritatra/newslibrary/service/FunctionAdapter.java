package com.pritatra.newslibrary.service;

import io.reactivex.functions.Function;

/**
 * Wraps a function so that it can be used where an {@link Function} is expected.
 */
final class FunctionAdapter implements Function {
    private final kotlin.jvm.functions.Function1 function;

    FunctionAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p1) {
        // Delegates directly, so whatever the wrapped function returns or throws passes through
        // unchanged.
        return function.invoke(p1);
    }
}
