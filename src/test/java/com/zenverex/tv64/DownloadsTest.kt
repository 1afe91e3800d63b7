package com.zenverex.tv64

import android.content.Intent
import android.view.View
import com.hjq.permissions.XXPermissions
import com.tonyodev.fetch2.Status
import com.valranex.common.db.xjDb
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.activities.DownloadsActivity
import com.zenverex.emulator64.activities.GameDetailsActivity
import com.zenverex.emulator64.activities.GameUninstallActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.LoginQrDialog
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.tv64.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import standin.Files
import java.io.File

/**
 * Downloading games: from the details screen through the download manager (files from the stand-in's data/files) into
 * the library, the Downloads screen, the My games tab, the Uninstall screen and the storage permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class DownloadsTest : AppTest() {

    /** The app's objects outlive a test: no download task and no game is left from the one before. */
    @Before
    fun emptyLibrary() {
        DlMgr.fetch.deleteAll()
        DlMgr.downloads.clear()
        DlMgr.listeners.clear()
        xjDb.clearAllTables()
        Files.bytesPerSecond = 4 * 1024 * 1024
    }

    /** The details screen of [gameId], its download button focused, which CENTER presses. */
    private fun details(tv: TvDriver, gameId: String): TvDriver {
        tv.launch(Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity::class.java).putExtra("gameId", gameId))
        assertTrue(tv.top is GameDetailsActivity)
        focus(tv, R.id.btn_download)
        // The dump line shows the focus is on the button, so the next CENTER presses it.
        assertTrue(tv.texts().any { it.startsWith("DlButton #btn_download [focused]") })
        return tv
    }

    private fun until(tv: TvDriver, what: () -> Boolean) {
        // Polls up to 60 times 250 ms, about 15 seconds, then asserts once more with the screen
        // dump as the message.
        repeat(60) { if (!what()) tv.wait(250) }
        assertTrue(tv.texts().toString(), what())
    }

    private fun download(tv: TvDriver, gameId: String) {
        details(tv, gameId).key("DPAD_CENTER")
        // Finished once the library has the row. BACK then leaves the details screen, and the 1100
        // ms wait passes the one-click-a-second limit noted in
        // refusedStorageKeepsTheUninstallScreenClosed.
        until(tv) { xjDb.dlGameDao().getGameById(gameId) != null }
        tv.key("BACK").wait(1100)
    }

    /**
     * Returns requestFocus's result after settle lets the UI react.
     */
    private fun focus(tv: TvDriver, id: Int) = tv.top!!.findViewById<View>(id)!!.requestFocus().also { tv.settle() }

    /** Main screen's tab [index] (0 Recommended ... 3 Manage, 4 My games): the remote moves along the tabs from the first. */
    private fun tab(tv: TvDriver, index: Int) {
        // Starting from tab 0 every time turns the index into a count of RIGHT presses, so tab 3,
        // Manage, is three presses.
        focus(tv, (tv.top as MainActivity).binding.tl.getTabAt(0)!!.view)
        repeat(index) { tv.key("DPAD_RIGHT") }
    }

    private fun focus(tv: TvDriver, view: View) = view.requestFocus().also { tv.settle() }

    @Test
    fun aGameDownloadsFromItsDetailsIntoTheLibrary() {
        val server = StandIns.startServer()
        val tv = details(home(), "1005").key("DPAD_CENTER")
        // The press sends a downfile request with the game id.
        assertTrue(server.posts.any { it.second["action"] == "downfile" && it.second["gameid"] == "1005" })
        // The button reads Run once the game is in the library.
        until(tv) { tv.texts().contains("DlButton #btn_download [focused]: Run") }
        assertTrue(tv.toasts().contains("Neon Rally 5 downloaded"))

        val game = xjDb.dlGameDao().getGameById("1005")!!
        assertEquals("Neon Rally 5", game.gameName)
        assertEquals("neon-rally-5.nes", game.filename)
        // The ROM is kept under rootDir2/ZenveRex/roms, in the fc folder and then a folder named
        // after the game id.
        assertEquals(File(SP2Utils.rootDir2, "ZenveRex/roms/fc/1005").path, game.saveDir)
        assertEquals(File("../stubs/standin/data/files/neon-rally-5.nes").readBytes().toList(), File(game.saveDir, game.filename!!).readBytes().toList())
    }

    @Test
    fun theDownloadManagerPausesResumesAndRetries() {
        StandIns.startServer()
        // At 32 KiB per second the 256 KiB file stays in progress long enough to be paused.
        Files.bytesPerSecond = 32 * 1024
        val tv = details(home(), "1008").key("DPAD_CENTER")
        until(tv) { DlMgr.getDownload("1008")?.status == Status.DOWNLOADING && DlMgr.getDownload("1008")!!.downloaded > 0 }
        // CENTER on the same button pauses a running download.
        tv.key("DPAD_CENTER")
        until(tv) { DlMgr.getDownload("1008")?.status == Status.PAUSED }
        assertTrue(tv.texts().contains("DlButton #btn_download [focused]: Paused"))
        val pausedAt = DlMgr.getDownload("1008")!!.downloaded
        Files.bytesPerSecond = 4 * 1024 * 1024
        // With full speed back and the one-second click limit passed, CENTER resumes the download.
        tv.wait(1100).key("DPAD_CENTER")
        until(tv) { xjDb.dlGameDao().getGameById("1008") != null }
        // The pause happened after some bytes and before the end, so the resume still had bytes
        // left to fetch.
        assertTrue(pausedAt in 1 until 256 * 1024)
        assertEquals(256L * 1024, File(xjDb.dlGameDao().getGameById("1008")!!.saveDir, "river-legend-8.gba").length())

        // the stand-in has no file for this one: the download fails, and a press on the button asks again
        details(tv, "1020").key("DPAD_CENTER")
        // The failure toast names the game in 【】 together with the HTTP status.
        until(tv) { DlMgr.getDownload("1020")?.status == Status.FAILED }
        assertTrue(tv.toasts().toString(), tv.toasts().any { it.contains("【River Fist 20】") && it.contains("HTTP_NOT_FOUND(404)") })
        assertTrue(tv.texts().contains("DlButton #btn_download [focused]: Download failed"))
    }

    @Test
    fun theDownloadsScreenListsTheTasksAndItsMenuPausesResumesAndDeletes() {
        StandIns.startServer()
        // At 8 KiB per second both tasks stay in the list while the screen is checked.
        Files.bytesPerSecond = 8 * 1024
        val tv = home()
        details(tv, "1005").key("DPAD_CENTER").key("BACK").wait(1100)
        details(tv, "1008").key("DPAD_CENTER").key("BACK").wait(1100)
        // Waits until DlMgr maps the 1008 task back to its game id, so the screen can name it.
        until(tv) { DlMgr.getDownload("1008")?.let { DlMgr.getGameId(it) } == "1008" }
        tab(tv, 3)
        focus(tv, R.id.ll_download_mgr)
        tv.key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.top is DownloadsActivity)
        val texts = tv.texts()
        assertTrue(texts.toString(), texts.any { it.contains("River Legend 8 - 1008") } && texts.any { it.contains("Neon Rally 5 - 1005") })

        // the newest first: River Legend 8 waits for Neon Rally 5, which downloads
        tv.key("DPAD_DOWN").key("DPAD_RIGHT").key("MENU")
        assertTrue(tv.texts().toString(), tv.texts().containsAll(listOf("AppCompatButton [focused]: Pause download", "AppCompatButton: Delete task", "AppCompatButton: Delete all tasks")))
        tv.key("DPAD_CENTER")
        until(tv) { DlMgr.getDownload("1005")?.status == Status.PAUSED }
        assertTrue(tv.texts().contains("MaterialTextView #tv_speed: Paused"))
        tv.key("MENU")
        assertTrue(tv.texts().contains("AppCompatButton [focused]: Resume download"))
        tv.key("DPAD_CENTER")
        // Counts as resumed once the status leaves PAUSED, whatever the new state is.
        until(tv) { DlMgr.getDownload("1005")?.status != Status.PAUSED }

        // delete all, after the confirmation
        tv.key("MENU").key("DPAD_DOWN").key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.texts().any { it.contains(tv.top!!.getString(R.string.xj_confirm_delete_all)) })
        // DOWN moves from the dialog's first button to the one that confirms.
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        until(tv) { DlMgr.downloads.isEmpty() }
        // After BACK and CENTER the screen shows No data, so no task is left.
        tv.key("BACK").key("DPAD_CENTER")
        assertTrue(tv.texts().contains("MaterialTextView #tv_content: No data"))
    }

    @Test
    fun myGamesListsTheLibraryAndUninstallsAGameAfterTheConfirmation() {
        StandIns.startServer()
        val tv = home()
        download(tv, "1005")
        download(tv, "1008")
        tab(tv, 4)
        val texts = tv.texts()
        // My games lists each game as "name - id" and shows the storage path under rootDir2.
        assertTrue(texts.toString(), texts.contains("MaterialTextView #tv_name: Neon Rally 5 - 1005"))
        assertTrue(texts.contains("MaterialTextView #tv_name: River Legend 8 - 1008"))
        assertTrue(texts.any { it.contains("${SP2Utils.rootDir2}/ZenveRex") })

        val dir = xjDb.dlGameDao().getGameById("1008")!!.saveDir
        // DOWN and LEFT land on River Legend 8, and its menu opens with Reset core focused.
        tv.key("DPAD_DOWN").key("DPAD_LEFT").key("MENU")
        assertTrue(tv.texts().toString(), tv.texts().containsAll(listOf("AppCompatButton [focused]: Reset core", "AppCompatButton: Uninstall game")))
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.texts().contains("MaterialTextView #tv_content: Uninstall River Legend 8?"))
        // DOWN moves to the confirming button. Only that game's row and its directory go, and Neon
        // Rally 5 stays.
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        until(tv) { xjDb.dlGameDao().getGameById("1008") == null }
        assertFalse(File(dir).exists())
        assertNotNull(xjDb.dlGameDao().getGameById("1005"))
        until(tv) { tv.texts().none { it.contains("River Legend 8") } }
    }

    @Test
    fun theUninstallScreenOpensOnceStorageIsGrantedAndUninstallsTheChosenGame() {
        StandIns.startServer()
        val tv = home()
        download(tv, "1005")
        tab(tv, 3)
        focus(tv, R.id.ll_uninstall_game)
        tv.key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.top is GameUninstallActivity)
        assertTrue(tv.texts().contains("MaterialTextView #tv_name: Neon Rally 5 - 1005"))
        // DOWN reaches the game's row, and CENTER asks for confirmation.
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        assertTrue(tv.texts().contains("MaterialTextView #tv_content: Uninstall Neon Rally 5?"))
        tv.key("DPAD_DOWN").key("DPAD_CENTER")
        until(tv) { xjDb.dlGameDao().getGameById("1005") == null }
        until(tv) { tv.texts().none { it.contains("#tv_name: Neon Rally 5") } }
    }

    @Test
    fun refusedStorageKeepsTheUninstallScreenClosed() {
        StandIns.startServer()
        XXPermissions.promptAnswer = false
        val tv = home()
        // all-files access not granted yet: the app asks for it
        val app = RuntimeEnvironment.getApplication()
        // With MODE_DEFAULT for the all-files access op, the app does not hold that access yet, so
        // opening the Uninstall screen goes through the prompt.
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.AppOpsManager::class.java))
            .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, android.app.AppOpsManager.MODE_DEFAULT)
        tab(tv, 3)
        focus(tv, R.id.ll_uninstall_game)
        tv.key("DPAD_CENTER")
        // After the refusal, the main screen stays on top.
        assertTrue(tv.top is MainActivity)
        XXPermissions.promptAnswer = true
        tv.wait(1100) // the entries take one click a second
        tv.key("DPAD_CENTER")
        assertTrue(tv.texts().toString(), tv.top is GameUninstallActivity)
    }

    @Test
    fun aRefusedDownloadShowsTheServersMessageTheVipDialogOrTheSignIn() {
        StandIns.startServer()
        val tv = home()
        // no file for this game: the stand-in's message
        details(tv, "1004").key("DPAD_CENTER")
        // For 1004 the server's message shows as a toast, and no task is created.
        assertTrue(tv.toasts().toString(), tv.toasts().contains("No download for this game yet"))
        assertNull(DlMgr.getDownload("1004"))
        tv.key("BACK")

        // signed in (start-up signs in a guest): the VIP dialog
        details(tv, "1003").key("DPAD_CENTER")
        // The VIP dialog is recognised by its ll_vip_more view.
        assertNotNull(tv.dialog?.findViewById<View>(R.id.ll_vip_more))
        assertNull(DlMgr.getDownload("1003"))
        // The two BACKs close the dialog and then the details screen.
        tv.key("BACK").key("BACK")

        // signed out: sign in first
        MMKVUtils2.userInfo = UserInfo()
        details(tv, "1003").key("DPAD_CENTER")
        // Signed out, the app toasts that login is required and opens the QR sign-in.
        assertTrue(tv.toasts().contains(tv.top!!.getString(R.string.xj_login_required)))
        assertTrue(tv.dialog is LoginQrDialog)
        assertNull(DlMgr.getDownload("1003"))
    }

    @Test
    fun aZipIsUnpackedAndTooLittleSpaceStopsADownload() {
        val server = StandIns.startServer()
        val tv = home()
        download(tv, "1002")
        val game = xjDb.dlGameDao().getGameById("1002")!!
        // The zip's two files are unpacked into the game's directory. The .bin is kept as
        // filename, and filenames lists both names separated by commas.
        assertEquals("Pixel Kart 2.bin", game.filename)
        assertEquals(setOf("Pixel Kart 2.cue", "Pixel Kart 2.bin"), game.filenames.split(",").toSet())
        assertEquals(setOf("Pixel Kart 2.cue", "Pixel Kart 2.bin"), File(game.saveDir).list()!!.toSet())

        // 400 MB free, less than the 500 MB the app keeps free plus the game
        details(tv, "1005")
        // Robolectric's StatFs shadow counts 4096-byte blocks, so 100,000 available blocks are
        // about 410 MB.
        ShadowStatFs.registerStats(File(SP2Utils.rootDir2), 200_000, 100_000, 100_000)
        tv.key("DPAD_CENTER")
        // The button stays at Download, and no downfile request is sent.
        assertTrue(tv.texts().contains("DlButton #btn_download [focused]: Download"))
        assertTrue(server.posts.none { it.second["action"] == "downfile" && it.second["gameid"] == "1005" })
        assertNull(DlMgr.getDownload("1005"))
    }
}
