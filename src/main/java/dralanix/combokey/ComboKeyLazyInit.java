/*
 * Builds the adapter for a ComboKeyDialog on demand: type 0 gives a ComboKeyAdapter1 and any other
 * type a ComboKeyAdapter2, both over the dialog's adapterData.
 */
package dralanix.combokey;

import com.valranex.dralanix.adapters.ComboKeyAdapter1;
import com.valranex.dralanix.adapters.ComboKeyAdapter2;
import com.valranex.dralanix.dialogs.ComboKeyDialog;

import kotlin.jvm.functions.Function0;

public final class ComboKeyLazyInit implements Function0 {
    public final int type;
    public final ComboKeyDialog dialog;

    public ComboKeyLazyInit(ComboKeyDialog comboKeyDialog, int i) {
        this.type = i;
        this.dialog = comboKeyDialog;
    }

    @Override
    public final Object invoke() {
        ComboKeyDialog comboKeyDialog = this.dialog;
        switch (this.type) {
            case 0:
                return new ComboKeyAdapter1(comboKeyDialog.adapterData);
            default:
                return new ComboKeyAdapter2(comboKeyDialog.adapterData);
        }
    }
}
