/*
 * Activity that shows a full-screen vertical LinearLayout holding one wrap-content button, whose
 * clicks go to a MenuClickListener created with the value 6 and this activity.
 */
package com.valranex.dralanix;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlaro.retrorunner.menu.MenuClickListener;

public class StageSelectActivity extends Activity {
    public static final int mode;

    static {
        mode = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        setContentView(linearLayout, new ViewGroup.LayoutParams(-1, -1));
        // No gravity is set here, unlike in GamepadSpriteActivity, so the button sits at the
        // layout's top start.
        linearLayout.setOrientation(1);
        Button button = new Button(this);
        button.setText("选第二关");
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(button);
        button.setOnClickListener(new MenuClickListener(6, this));
    }
}
