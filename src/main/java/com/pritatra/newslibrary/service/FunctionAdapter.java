package com.pritatra.newslibrary.service;

import f.a.l.e_2;

/**
 * Wraps a function so that it can be used where an {@link e_2} is expected.
 */
final class FunctionAdapter implements e_2 {
    private final h.n.c.b_2 function;

    FunctionAdapter(h.n.c.b_2 function) {
        this.function = function;
    }

    @Override
    public final Object c(Object p1) {
        // Delegates directly, so whatever the wrapped function returns or throws passes through
        // unchanged.
        return function.c(p1);
    }
}
