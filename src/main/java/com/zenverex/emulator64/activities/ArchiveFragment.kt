package com.zenverex.emulator64.activities

/**
 * Extra keys of the archive list screen (ArchiveOperateActivity); the archive-manager list sends
 * "gameId", "emuCore" and "title".
 */
object ArchiveFragment {
    const val GAME_ID = "gameId"
    const val EMU_CORE = "emuCore"
    const val ARCHIVE_TYPE = "archive_type"
    const val GAME_NAME = "title"
}

/**
 * Extra key telling a screen that starts a game to close itself once the game was started.
 */
object EmuFragment {
    const val FINISH_AFTER_START = "finish_after_start"
}
