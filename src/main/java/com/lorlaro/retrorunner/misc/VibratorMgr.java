/*
 * Wraps the system vibrator. It probes the device once at creation, then gives either a fixed
 * short buzz or a one-shot pulse the caller chooses. Amplitude is only applied on API 26 and
 * later.
 */
package com.lorlaro.retrorunner.misc;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;


public class VibratorMgr {
    private boolean _supportVibrator;

    private Vibrator vibrator = null;

    public static VibratorMgr createVibrator(Context context) {
        VibratorMgr vibraterMgr = new VibratorMgr();
        vibraterMgr.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The result is cached once. vibrate() trusts this flag, while vibrate(long, int) checks
        // hasVibrator again on each call.
        vibraterMgr._supportVibrator = vibraterMgr.vibrator != null && vibraterMgr.vibrator.hasVibrator();
        return vibraterMgr;
    }

    public void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public boolean supportVibrator() {
        return _supportVibrator;
    }

    public void vibrate() {
        if (!_supportVibrator) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrates for 200 ms at amplitude 30. The older API in the else branch has no
            // amplitude control.
            VibrationEffect effect = VibrationEffect.createOneShot(200L, 30);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate((long) 200f);
        }
    }

    public void vibrate(long milliseconds, int amplitude) {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Clamped to 1..255, the range createOneShot accepts apart from its default
                // constant, so 0 becomes 1 and 300 becomes 255.
                var amp = Math.max(1, Math.min(amplitude, 255));
                var effect = VibrationEffect.createOneShot(milliseconds, amp);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate((long) milliseconds);
            }
        }
    }
}
