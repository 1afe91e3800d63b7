/*
 * Proxy handler that does nothing and returns Kotlin's Unit.INSTANCE for every call, whatever the
 * method or arguments.
 */
package com.valranex.common.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class NoOpInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object obj, Method method, Object[] objArr) {
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        return Unit.INSTANCE;
    }
}
