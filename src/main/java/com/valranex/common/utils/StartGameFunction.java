/*
 * Kotlin callback invoked with an Integer, which is only cast and null-checked. It saves the
 * game's last play time and then starts the stored save slot through startGameSaveAsync on an
 * emulator picked by id.
 */
package com.valranex.common.utils;

import com.valranex.common.Emu;
import com.valranex.common.channel.Emulator;
import com.valranex.common.db.DlGameDao;
import com.valranex.common.db.XjDbKt;
import com.valranex.common.emulators.ApkEmulator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class StartGameFunction implements Function1 {
    public final String $coreName;
    public final int $emuId;
    public final String $gameId;
    public final int $slotIndex;
    public final String $romPath;

    /**
     * The argument order is emulator id, game id, slot index, core name, ROM path, which differs
     * from the field order, so callers must follow this signature.
     */
    public StartGameFunction(int i, String str, int i2, String str2, String str3) {
        this.$gameId = str;
        this.$emuId = i;
        this.$coreName = str2;
        this.$slotIndex = i2;
        this.$romPath = str3;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).getClass();
        XJUtils2 xJUtils2 = XJUtils2.INSTANCE;
        // Record the play time, then start the game on the matching emulator
        DlGameDao dao = XjDbKt.getInstance().dlGameDao();
        // The timestamp is written before the emulator is resolved, so it stays recorded even if
        // the lookup or the start throws afterwards.
        dao.updateLastPlayTime(this.$gameId, System.currentTimeMillis());
        Emulator emulator;
        // For example, an emuId equal to Emu.APK.getId() never reaches getChannelCore; any other
        // id is boxed as an Integer and passed to getEmulator.
        if (this.$emuId == Emu.APK.getId()) {
            emulator = new ApkEmulator();
        } else {
            emulator = ChannelUtils.INSTANCE.getChannelCore().getEmulator(Integer.valueOf(this.$emuId));
        }
        XJUtils2StartGame2_1Kt.startGameSaveAsync(this.$gameId, this.$coreName, this.$slotIndex, emulator, this.$romPath);
        return Unit.INSTANCE;
    }
}
