package com.zenverex.libemucore;

/**
 * Small callback interfaces used by the launcher and its callers.
 */
public final class Functions {
    private Functions() {
    }

    public interface F1<T> {
        void invoke(T t);
    }

    public interface F2<A, B> {
        void invoke(A a, B b);
    }
}
