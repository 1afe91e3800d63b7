/*
 * Adapts a one-argument function into a java.util.function.Predicate so it can be passed to Java
 * APIs such as stream filters.
 */
package com.zenverex.emulator64.activities;

import java.util.function.Predicate;

public final class KotlinPredicate implements Predicate {
    public final ActionFunction function;

    public KotlinPredicate(ActionFunction actionFunction) {
        this.function = actionFunction;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The function's result is cast to Boolean and unboxed, so a non-Boolean result throws
        // ClassCastException and a null result throws NullPointerException.
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
