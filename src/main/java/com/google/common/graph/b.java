/*
 * A Function whose behaviour is chosen by the int given at construction: 0 passes the input to the
 * held Network's i method, while any other value reads the input as an EndpointPair and looks up a
 * value for its two endpoints in the held ValueGraph.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import j$.util.Objects;

public final class b implements Function {
    public final int a;
    public final Object b;

    public b(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.a) {
            case 0:
                return ((Network) this.b).i(input);
            default:
                EndpointPair endpointPair = (EndpointPair) input;
                Object first = endpointPair.a;
                Object second = endpointPair.b;
                Object value = ((ValueGraph) this.b).e(first, second);
                // Rejects a null lookup result with NullPointerException, so this branch never
                // returns null.
                Objects.requireNonNull(value);
                return value;
        }
    }
}
