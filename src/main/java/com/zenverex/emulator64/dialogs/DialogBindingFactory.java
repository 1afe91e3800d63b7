/*
 * Builds one of three objects for dialogs, picked by the int type given at construction: the
 * start-game dialog binding (0), the video dialog binding (1), or a media player (any other
 * value). Each invoke call inflates or builds a new instance, so a caller that wants one shared
 * object must keep the result.
 */
package com.zenverex.emulator64.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.zenverex.emulator64.databinding.DialogStartGameBinding;
import com.zenverex.emulator64.databinding.DialogVideoBinding;

import kotlin.jvm.functions.Function0;

public final class DialogBindingFactory implements Function0<Object> {
    public final int type;
    public final Context context;

    public DialogBindingFactory(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        switch (this.type) {
            case 0:
                // The binding is inflated with a null parent and attachToParent false, so its root
                // gets no parent layout params.
                return DialogStartGameBinding.inflate(LayoutInflater.from(context), null, false);
            case 1:
                return DialogVideoBinding.inflate(LayoutInflater.from(context));
            default:
                // Repeat mode 1 is Player.REPEAT_MODE_ONE, so the current item loops, and
                // play-when-ready starts playback as soon as media is prepared.
                Player player = new ExoPlayer.Builder(context).build();
                player.setRepeatMode(1);
                player.setPlayWhenReady(true);
                return player;
        }
    }
}
