/*
 * Supplies one of three values for a button-mapping screen, chosen by the variant fixed at
 * construction. Variant 0 gives the toolbar's port menu item and variant 1 its delete-setting menu
 * item. Any other variant builds a list of gamepad labels. Each call reads the activity's binding
 * or string resources again instead of reusing an earlier result.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.databinding.ActivityButtonMappingBinding;
import com.zenverex.tv64.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class ButtonMappingSupplier implements Function0 {
    public final int variant;
    public final ButtonMappingActivity activity;

    public ButtonMappingSupplier(ButtonMappingActivity buttonMappingActivity, int i) {
        this.variant = i;
        this.activity = buttonMappingActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List names;
        int i = this.variant;
        ButtonMappingActivity activity = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ButtonMappingActivity.defaultValue;
                // Menu.findItem returns null when no item has this id, so callers can receive null
                // here as well as from variant 1.
                return ((ActivityButtonMappingBinding) activity.getBinding()).toolbar.getMenu().findItem(R.id.action_port);
            }
            case 1: {
                int defaultValue = ButtonMappingActivity.defaultValue;
                return ((ActivityButtonMappingBinding) activity.getBinding()).toolbar.getMenu().findItem(R.id.action_delete_setting);
            }
            default: {
                int defaultValue = ButtonMappingActivity.defaultValue;
                // "all gamepads" followed by one entry for each of the gamepads 1 to 4
                List allGamepads = CollectionsKt.listOf(activity.getString(R.string.xj_all_gamepads));
                // IntRange(1, 4) includes both ends, so four labels are formatted, one for each
                // number from 1 to 4.
                IntRange intRange = new IntRange(1, 4);
                // collectionSizeOrDefault uses the range's size, 4, as the initial capacity,
                // falling back to 10 only for collections of unknown size.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
                Iterator it = intRange.iterator();
                while (it.hasNext()) {
                    int number = ((IntIterator) it).nextInt();
                    arrayList.add(activity.getString(R.string.xj_gamepad_number_param, Integer.valueOf(number)));
                }
                // plus returns a new five-entry list: the all-gamepads label at index 0, then
                // gamepads 1 to 4 at indexes 1 to 4.
                names = CollectionsKt.plus(allGamepads, arrayList);
                return names;
            }
        }
    }
}
