/*
 * Reads the launch parameters of the cheat screen from its intent: variant 0 gives the Cheat2
 * stored under "param", and any other variant gives the integer stored under "emuId".
 */
package com.zenverex.emulator64.activities;

import androidx.core.content.IntentCompat;

import com.valranex.common.db.table.Cheat2;

import kotlin.jvm.functions.Function0;

public final class CheatsOpIntentSupplier implements Function0 {
    public final int variant;
    public final CheatsOpActivity activity;

    public CheatsOpIntentSupplier(CheatsOpActivity cheatsOpActivity, int i) {
        this.variant = i;
        this.activity = cheatsOpActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The cast lets null through when the extra is absent; a serializable of another
                // type throws ClassCastException.
                return (Cheat2) this.activity.getIntent().getSerializableExtra("param");
            }
            default: {
                // -1 comes back when the intent carries no "emuId" extra.
                return Integer.valueOf(this.activity.getIntent().getIntExtra("emuId", -1));
            }
        }
    }
}
