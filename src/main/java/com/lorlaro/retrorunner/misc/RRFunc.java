package com.lorlaro.retrorunner.misc;

/**
 * Callback interfaces of the runner widgets.
 */
public final class RRFunc {
    private RRFunc() {
    }

    public interface F1<T> {
        void invoke(T t);
    }

    public interface F2<A, B> {
        void invoke(A a, B b);
    }
}
