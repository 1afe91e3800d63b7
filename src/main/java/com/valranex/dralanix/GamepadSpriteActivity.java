/*
 * Activity that builds its whole screen in code: a centred vertical LinearLayout filling the
 * window, holding two wrap-content buttons. Each button gets a MacroClickListener whose kind, 0 or
 * 1, decides which macro result is returned.
 */
package com.valranex.dralanix;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class GamepadSpriteActivity extends Activity {
    public static final int mode;

    static {
        mode = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        // -1 for width and height is MATCH_PARENT, and the buttons' -2 is WRAP_CONTENT.
        setContentView(linearLayout, new ViewGroup.LayoutParams(-1, -1));
        // 17 is Gravity.CENTER, and orientation 1 is LinearLayout.VERTICAL.
        linearLayout.setGravity(17);
        linearLayout.setOrientation(1);
        Button button = new Button(this);
        button.setText("组合键测试");
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(button);
        button.setOnClickListener(new MacroClickListener(this, 0));
        Button button2 = new Button(this);
        button2.setText("恐龙快打");
        button2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(button2);
        button2.setOnClickListener(new MacroClickListener(this, 1));
    }
}
