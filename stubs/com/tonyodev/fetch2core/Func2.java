// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2core;

/** Callback with a result that may be null. */
public interface Func2<R> {
    void call(R result);
}
