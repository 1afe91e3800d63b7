/*
 * Adapts a two-argument SortComparatorFunction to java.util.Comparator so that sorting APIs can
 * use it; compare returns whatever int the function yields.
 */
package com.zenverex.emulator64.activities;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final SortComparatorFunction sortFunction;

    public FunctionComparator(SortComparatorFunction sortFunction) {
        this.sortFunction = sortFunction;
    }

    @Override // java.util.Comparator
    public final int compare(Object p0, Object p1) {
        int defaultIndex = DownloadsActivity.defaultIndex;
        // The function must return a Number; a Unit result fails this cast with
        // ClassCastException.
        return ((Number) this.sortFunction.invoke(p0, p1)).intValue();
    }
}
