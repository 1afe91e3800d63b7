/*
 * Bundles four two-argument callbacks selected by variant. Variant 0 orders Download entries by
 * creation time, newest first. Variants 1 and 2 compute p0 times 100 divided by p1 and pass the
 * result to XJUtils2.showDialogOnTop. Any other variant orders JoyStick2 values so that nulls come
 * last. Only variant 0 and the default return an Integer, which is what FunctionComparator needs;
 * variants 1 and 2 return Unit.
 */
package com.zenverex.emulator64.activities;

import com.valranex.common.gamepad.JoyStick2;
import com.valranex.common.gamepad.JoyStickManager2;
import com.valranex.common.utils.XJUtils2;
import com.tonyodev.fetch2.Download;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SortComparatorFunction implements Function2 {
    public final int variant;

    public SortComparatorFunction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        switch (i) {
            case 0:
                Download first = (Download) p0;
                Download second = (Download) p1;
                int downloadsIndex = DownloadsActivity.defaultIndex;
                // descending order of getCreated()
                long secondValue = second.getCreated();
                long firstValue = first.getCreated();
                // Example: first created at 100 and second at 200 gives 1, so first is placed
                // after the newer second; equal times give 0.
                if (secondValue >= firstValue) {
                    if (secondValue != firstValue) {
                        return 1;
                    }
                } else {
                    return -1;
                }
                return 0;
            case 1:
                int stageIndex = SelectStageActivity.defaultIndex;
                // Example: p0 = 50 and p1 = 200 give 50*100/200 = 25. The product is formed in
                // long before the division, integer division truncates, and p1 of 0 throws
                // ArithmeticException.
                XJUtils2.showDialogOnTop((int) (((Long) p0).longValue() * 100 / ((Long) p1).longValue()), null);
                return unit;
            case 2:
                // Same computation as variant 1, made through the INSTANCE object.
                XJUtils2.INSTANCE.showDialogOnTop((int) (((Long) p0).longValue() * 100 / ((Long) p1).longValue()), null);
                return unit;
            default:
                JoyStick2 firstStick = (JoyStick2) p0;
                JoyStick2 secondStick = (JoyStick2) p1;
                JoyStickManager2 joyStickManager2 = JoyStickManager2.INSTANCE;
                // missing sticks sort after present ones
                if (firstStick == null && secondStick == null) {
                    return 0;
                }
                if (firstStick == null) {
                    return 1;
                }
                // Two present sticks compare equal, so a stable sort keeps their existing order.
                if (secondStick != null) {
                    return 0;
                }
                // Reached only when first is present and second is null, so first sorts ahead.
                return -1;
        }
    }
}
