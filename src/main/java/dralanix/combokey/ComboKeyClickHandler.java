/*
 * Handles clicks for a ComboKeyDialog. Type 0 only closes the dialog. Any other type collects the
 * keyCode of every key in the dialog's keys list and merges them into one KeySprite.Key, then
 * passes that key to onComboKeySelected and closes the dialog.
 */
package dralanix.combokey;

import android.view.View;

import com.valranex.dralanix.dialogs.ComboKeyDialog;
import com.zenverex.libemucore.KeySprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class ComboKeyClickHandler implements View.OnClickListener {
    public final int type;
    public final ComboKeyDialog dialog;

    public ComboKeyClickHandler(ComboKeyDialog comboKeyDialog, int i) {
        this.type = i;
        this.dialog = comboKeyDialog;
    }

    @Override
    public final void onClick(View view) {
        ComboKeyDialog comboKeyDialog = this.dialog;
        switch (this.type) {
            case 0: {
                comboKeyDialog.dismiss();
                return;
            }
            default: {
                ArrayList keys = comboKeyDialog.keys;
                ArrayList keyCodes = new ArrayList(CollectionsKt.j(keys));
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    keyCodes.add(Integer.valueOf((int) ((KeySprite.Key) it.next()).keyCode));
                }
                int[] codes = CollectionsKt.toIntArray(keyCodes);
                // KeySprite.combineKeys receives a copy of the code array, and the new key gets 0
                // for both of its other constructor arguments.
                KeySprite.Key key = new KeySprite.Key(KeySprite.combineKeys(Arrays.copyOf(codes, codes.length)), 0, 0);
                // The callback runs before dismiss, so it gets the key while the dialog is still
                // open.
                comboKeyDialog.onComboKeySelected.invoke(key);
                comboKeyDialog.dismiss();
                return;
            }
        }
    }
}
