/*
 * Click handler for GamepadSpriteActivity's buttons. Each click builds a result Intent with a cmd
 * extra and two fba2012 KeySprite macros with ids 313 and 314, returns it as RESULT_OK and
 * finishes the activity. Kind 0 sends an int cmd, and any other kind sends a String cmd.
 */
package com.valranex.dralanix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenverex.libemucore.KeySprite;

public final class MacroClickListener implements View.OnClickListener {
    public final int kind;
    public final GamepadSpriteActivity activity;

    public MacroClickListener(GamepadSpriteActivity gamepadSpriteActivity, int i) {
        this.kind = i;
        this.activity = gamepadSpriteActivity;
    }

    // Hands two fba2012 key macros back to the caller and closes the screen
    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0: {
                int mode = GamepadSpriteActivity.mode;
                activity.getClass();
                Intent intent = new Intent();
                // cmd is an int here but a String in the other branch, so a receiver that reads it
                // as an int gets only its default value in that case.
                intent.putExtra("cmd", 20);
                KeySprite keySprite = new KeySprite();
                keySprite.setCore("fba2012");
                keySprite.setMacroId(313);
                // Both branches build the same three keys except for the last value of this second
                // key, which is 1 here and 0 in the other branch.
                keySprite.addKeys(new KeySprite.Key(20L, 0, 4), new KeySprite.Key(19L, 0, 1), new KeySprite.Key(97L, 0, 0));
                intent.putExtra("macro1", keySprite);
                KeySprite keySprite2 = new KeySprite();
                keySprite2.setCore("fba2012");
                keySprite2.setMacroId(314);
                keySprite2.addKeys(new KeySprite.Key(6291553L, 0, 1));
                intent.putExtra("macro2", keySprite2);
                // -1 is Activity.RESULT_OK, and setResult has to run before finish for the caller
                // to receive this Intent.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            default: {
                int mode = GamepadSpriteActivity.mode;
                activity.getClass();
                Intent intent2 = new Intent();
                intent2.putExtra("cmd", "FAST_CAST");
                KeySprite keySprite3 = new KeySprite();
                keySprite3.setCore("fba2012");
                keySprite3.setMacroId(313);
                keySprite3.addKeys(new KeySprite.Key(20L, 0, 4), new KeySprite.Key(19L, 0, 0), new KeySprite.Key(97L, 0, 0));
                intent2.putExtra("macro1", keySprite3);
                KeySprite keySprite4 = new KeySprite();
                keySprite4.setCore("fba2012");
                keySprite4.setMacroId(314);
                keySprite4.addKeys(new KeySprite.Key(6291553L, 0, 1));
                intent2.putExtra("macro2", keySprite4);
                activity.setResult(-1, intent2);
                activity.finish();
                return;
            }
        }
    }
}
