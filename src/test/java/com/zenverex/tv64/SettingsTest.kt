/*
 * Drives the settings dialog, the Manage tab's entries, the deep-link routes and the registered
 * receivers with remote key presses, and checks the stored preferences, the server's recorded
 * posts, the dialogs shown and the screens opened. pick and reach move the focus by reading the
 * "[focused]" marker in the driver's text dump, and settings and manage chain them from the home
 * screen. Several tests change shared global state (language, download count, UI mode, night mode,
 * storage folder) and put it back, either in a finally block or by switching back through the UI,
 * since later tests start from those values.
 */
package com.zenverex.tv64

import android.app.AppOpsManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.TypedValue
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.PathUtils
import com.hjq.permissions.XXPermissions
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.TaskManager
import com.zenverex.emulator64.activities.ContactUsActivity
import com.zenverex.emulator64.activities.HelpActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.SchemeActivity
import com.zenverex.emulator64.activities.SpecialInfoActivity
import com.zenverex.emulator64.dialogs.List2Dialog
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.dialogs.QrAlertDialog
import com.zenverex.emulator64.dialogs.VideoDialog
import com.zenverex.emulator64.dialogs.WebDialog
import com.zenverex.emulator64.receiver.MainProcessReceiver
import com.zenverex.emulator64.receiver.TestReceiver
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Multipart
import java.io.File

/**
 * The settings dialog, the Manage tab's about/help/QR entries, the deep-link routes and the receivers, with the
 * stand-in's update, help, contact and feedback answers (stubs/standin/data/index.php.json, clientapi/course_list*.json,
 * index/index/{contactinfo,upload,feedbacktv}*.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class SettingsTest : AppTest() {

    /** From the launcher to the home screen: the privacy notice (once it shows) agreed to. */
    /** Presses [key] until the focused view shows [text] (at most [max] times), then OK. */
    private fun TvDriver.pick(text: String, key: String = "DPAD_DOWN", max: Int = 15): TvDriver {
        // Sends key only while no focused line shows text, at most max times, so a view that
        // already has focus gets no extra press.
        repeat(max) { if (texts().none { it.contains("[focused]") && it.contains(text) }) key(key) }
        // Fails with the whole text dump when the focus never reached text, before OK would press
        // the wrong view.
        assertTrue("focus on $text: ${texts()}", texts().any { it.contains("[focused]") && it.contains(text) })
        return key("DPAD_CENTER").wait(500)
    }

    /** Home screen, then the settings button (right of the tabs). */
    private fun settings(): TvDriver = home().pick("#btn_setting", "DPAD_RIGHT").also { assertTrue(it.dialog is List2Dialog) }

    /** Home screen, the Manage tab, then one of its entries. */
    private fun manage(entry: String): TvDriver =
        home().key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT").reach(entry).pick(entry)

    /** Moves the focus down as far as it goes, then right, then left, until it is on the view that shows [text]. */
    private fun TvDriver.reach(text: String): TvDriver {
        // The first text line carrying the "[focused]" marker, or null when nothing is focused.
        fun focused() = texts().firstOrNull { it.contains("[focused]") }
        for (k in listOf("DPAD_DOWN", "DPAD_RIGHT", "DPAD_LEFT")) {
            for (i in 0 until 10) {
                // Returns as soon as the focus is on text, before any further key is sent.
                if (focused()?.contains(text) == true) return this
                val before = focused()
                key(k)
                // An unchanged focus line means this direction hit its edge, so the loop moves on
                // to the next direction; each direction gets at most 10 presses.
                if (focused() == before) break
            }
        }
        // Returns without failing if text was never reached; the pick that callers chain after it
        // makes the assertion.
        return this
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theLanguageSettingSwitchesTheTexts() {
        StandIns.startServer()
        val tv = settings().pick("Language")
        assertTrue(tv.texts().contains("-- dialog --"))
        tv.pick("简体中文").wait(2000)
        // The stored language code of the chosen entry.
        assertEquals("zh-CN", SP2Utils.language)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": 推荐") })
        assertTrue(tv.texts().any { it.endsWith(": 管理") })
        // back to English for the other tests
        tv.pick("#btn_setting", "DPAD_RIGHT").pick("语言").pick("English").wait(2000)
        assertTrue(tv.texts().any { it.endsWith(": Recommended") })
    }

    @Test
    fun theOtherRowsStoreTheirChoice() {
        StandIns.startServer()
        try {
            // ": 3" matches the option whose shown text starts with 3, after the "Class: " prefix
            // of each dump line.
            val tv = settings().pick("Concurrent downloads").pick(": 3")
            assertEquals(3, SP2Utils.multithreadedDownload2)
            tv.pick("#btn_setting", "DPAD_RIGHT").pick("Dark mode").pick(": Light")
            // Light is stored as 1; the finally block puts back 1 downloads and -1, the value a
            // new install has.
            assertEquals(1, SP2Utils.uiMode)
            assertTrue(tv.toasts().contains("Setting saved"))
        } finally {
            SP2Utils.multithreadedDownload2 = 1
            SP2Utils.uiMode = -1
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun theDarkModeRowFollowsTheSystemOnANewInstallAndDarkTurnsNightModeOn() {
        StandIns.startServer()
        try {
            val tv = settings()
            // Up to 8 DOWN presses until the Dark mode row is focused; its line then also shows
            // the current choice after the comma.
            repeat(8) { if (tv.texts().none { it.contains("[focused]: Dark mode") }) tv.key("DPAD_DOWN") }
            assertTrue(tv.texts().toString(), tv.texts().contains("ConstraintLayout [focused]: Dark mode, Follow system"))
            tv.pick("Dark mode").pick(": Dark").wait(1000)
            // Dark is stored as 2 and sets AppCompat's default night mode to YES.
            assertEquals(2, SP2Utils.uiMode)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            // the screen runs in night mode, with the dark variant of its DayNight theme
            assertEquals(Configuration.UI_MODE_NIGHT_YES, tv.top!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            // isLightTheme resolves to 0 under the dark variant of the theme; the light check at
            // the end expects a non-zero value.
            assertEquals(0, TypedValue().also { tv.top!!.theme.resolveAttribute(R.attr.isLightTheme, it, true) }.data)
            tv.pick("#btn_setting", "DPAD_RIGHT")
            repeat(8) { if (tv.texts().none { it.contains("[focused]: Dark mode") }) tv.key("DPAD_DOWN") }
            assertTrue(tv.texts().toString(), tv.texts().contains("ConstraintLayout [focused]: Dark mode, Dark"))
            tv.pick("Dark mode").pick(": Light").wait(1000)
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            assertEquals(Configuration.UI_MODE_NIGHT_NO, tv.top!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            assertTrue(TypedValue().also { tv.top!!.theme.resolveAttribute(R.attr.isLightTheme, it, true) }.data != 0)
        } finally {
            SP2Utils.uiMode = -1
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun theStorageLocationMovesToASecondFolderAndTheAppRestarts() {
        StandIns.startServer()
        val before = SP2Utils.rootDir2
        try {
            val tv = settings()
            val home = tv.top
            tv.pick("Storage location")
            assertTrue(tv.dialog is List2Dialog)
            // the user refuses the storage permission at the system's prompt: the old folder stays, no restart
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
            // The permission prompt is set up to answer no; with the app op set to MODE_ERRORED
            // above, the storage permission counts as not granted.
            XXPermissions.forgetAnswers()
            XXPermissions.promptAnswer = false
            tv.pick("App folder").wait(2000)
            assertEquals(before, SP2Utils.rootDir2)
            // The same home activity instance means the app did not restart.
            assertTrue(tv.top === home)
            // granted: the new folder is kept and the app restarts (its launcher, then a new home screen)
            XXPermissions.promptAnswer = true
            tv.pick("#btn_setting", "DPAD_RIGHT").pick("Storage location").pick("App folder").wait(2000)
            // Once granted, the root folder becomes the app's external files path.
            assertEquals(PathUtils.getExternalAppFilesPath(), SP2Utils.rootDir2)
            // Polls up to 20 × 500 ms for a new home activity to replace the old one.
            repeat(20) { if (tv.top === home) tv.wait(500) }
            assertTrue(tv.texts().toString(), tv.top is MainActivity && tv.top !== home)
        } finally {
            // Restores the root folder even when an assertion above failed.
            SP2Utils.rootDir2 = before
        }
    }

    @Test
    fun anUpdateOfferedByTheServerIsDownloaded() {
        StandIns.startServer()
        // the TV lets the app install packages (the permission the update asks for)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val tv = manage("About us").pick("Check update").wait(1000)
        // Accepts the version either in the tv_version view or in any text ending with it.
        assertTrue(tv.texts().toString(), tv.texts().contains("MaterialTextView #tv_version: v2.0.0") || tv.texts().any { it.endsWith("v2.0.0") })
        tv.pick("Update now", "DPAD_RIGHT")
        assertTrue(tv.toasts().toString(), tv.toasts().contains("Downloading"))
        // The update download is saved under DlInfo's default folder, named after the offered
        // version.
        val apk = File(PathUtils2Dl.dir(), "2.0.0.apk")
        // Polls once a second for up to 30 s until the download finishes.
        repeat(30) { if (!apk.isFile) tv.wait(1000) }
        assertTrue(apk.isFile)
        // The downloaded size must equal the served file's, which is read by a path relative to
        // the test's working directory.
        assertEquals(File("../stubs/standin/data/files/tv64-2.0.0.apk").length(), apk.length())
    }

    @Test
    fun dontRemindMeOfThisVersionKeepsTheDialogAwayAndAServerDownIsANetworkError() {
        StandIns.startServer()
        val tv = manage("About us").pick("Check update").wait(1000)
        tv.pick("Don't remind me", "DPAD_UP")
        // The skipped version is stored, and the next check shows no dialog for it.
        assertEquals("2.0.0", MMKVUtils.noNoTipUpdate)
        tv.pick("About us").pick("Check update").wait(1000)
        assertTrue(tv.texts().none { it.endsWith("v2.0.0") })

        StandIns.stopServer()
        tv.pick("About us").pick("Check update").wait(2000)
        // "etwork" matches both "Network" and "network" in the error toast.
        assertTrue(tv.toasts().toString(), tv.toasts().any { it.contains("etwork") })
    }

    @Test
    fun copyrightPagesOpenInTheWebDialog() {
        StandIns.startServer()
        val tv = manage("About us").pick("Legal notices").pick("Privacy policy")
        assertTrue(tv.dialog is WebDialog)
        val web = (tv.dialog as WebDialog).binding.webView
        // Only checks that an http(s) page was loaded, not which one.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("http"))
    }

    @Test
    fun contactUsListsTheEntriesForTheAppLanguage() {
        val server = StandIns.startServer()
        val tv = manage("About us")
        // No "%1" left means the entry's format placeholder was filled in.
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": Contact us") } && tv.texts().none { it.contains("%1") })
        tv.pick("Contact us").wait(1000)
        assertTrue(tv.top is ContactUsActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("#tv_name: Customer service") })
        assertTrue(tv.texts().any { it.endsWith("#tv_name: Community") })
        // The contact request carries the app language, English here.
        assertEquals("en", server.posts.last { it.first == "index/index/contactinfo" }.second["lang"])
    }

    @Test
    fun feedbackUploadsTheZippedLogsAndShowsTheQrOfTheAdvice() {
        val server = StandIns.startServer()
        val tv = manage("About us").pick("Feedback").wait(3000)
        val upload = server.posts.last { it.first == "index/index/upload" }.second
        assertTrue(upload["file"]!!.endsWith(".zip"))
        // "PK" is the zip local-file-header signature; ISO_8859_1 maps each byte to one character,
        // so the check works on raw bytes.
        assertTrue(String(Multipart.uploads[upload["file"]]!!, Charsets.ISO_8859_1).startsWith("PK"))
        val feedback = server.posts.last { it.first == "index/index/feedbacktv" }.second
        // The feedback's attachment points at the file the upload above stored.
        assertTrue(feedback["attach"]!!.endsWith("uploads/feedback/" + upload["file"]))
        val qr = tv.dialog as QrAlertDialog
        assertTrue(qr.url.contains("fid=7001"))
    }

    @Test
    fun helpItemsOfEachTypeOpenTheirDialog() {
        val server = StandIns.startServer()
        // the home screen's help picker: the Recommend tile of the base info's course routed to /page/help (ordernum 4)
        val tv = home().key("DPAD_DOWN").key("DPAD_LEFT").key("DPAD_DOWN")
        assertTrue(tv.texts().toString(), tv.texts().any { it.startsWith("FrameLayout #fl_game_5 [focused]") })
        tv.key("DPAD_CENTER").wait(1000)
        assertTrue(tv.texts().toString(), server.posts.any { it.second["action"] == "course_list" })
        tv.pick("Getting started").wait(1000)
        assertTrue(tv.texts().toString(), tv.top is HelpActivity)
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("#tv_title: Your first game") })
        tv.pick("Your first game")
        assertTrue(tv.dialog is WebDialog)
        assertTrue(shadowOf((tv.dialog as WebDialog).binding.webView).lastLoadedUrl.endsWith("files/help/getting-started.html"))
        tv.key("BACK").pick("Watch: finding games", "DPAD_RIGHT")
        val video = tv.dialog as VideoDialog
        // The video dialog's player holds the clip's address as its current media item.
        assertTrue(video.player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("files/help/gamepad-pairing.mp4"))
    }

    @Test
    fun theGamepadMallAndPhoneEntriesShowTheirQr() {
        StandIns.startServer()
        val tv = manage("Gamepad shop")
        assertTrue(tv.texts().toString(), tv.dialog is QrAlertDialog)
        assertTrue(tv.texts().any { it.endsWith("#iv_title: Gamepad shop") })
        // BACK closes the first QR dialog; reach then moves the focus to the other entry.
        tv.key("BACK").reach("Get the phone app").pick("Get the phone app")
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("#iv_title: Get the phone app") })
    }

    @Test
    fun theSpecialDeepLinkOpensThatSpecial() {
        val server = StandIns.startServer()
        // Marks the privacy notice as read, so the launch goes straight to the deep link's route.
        MMKVUtils.readPrivacy = true
        // The explicit class sends the view intent straight to SchemeActivity; the path picks the
        // route, the query gives its id and title.
        val tv = TvDriver().launch(Intent(Intent.ACTION_VIEW, Uri.parse("xjtv64://vendor.example/page/special?id=22&title=Play%20together"))
            .setClass(app, SchemeActivity::class.java)).wait(2000)
        assertTrue(tv.top is SpecialInfoActivity)
        assertTrue(server.posts.any { it.second["action"] == "specialinfo" && it.second["id"] == "22" })
    }

    @Test
    fun anUnknownDeepLinkClosesTheApp() {
        StandIns.startServer()
        MMKVUtils.readPrivacy = true
        val tv = TvDriver().launch(Intent(Intent.ACTION_VIEW, Uri.parse("xjtv64://vendor.example/page/nowhere?id=1"))
            .setClass(app, SchemeActivity::class.java)).wait(7000)
        assertTrue(tv.toasts().toString(), tv.toasts().any { it.startsWith("The app will close in 5 seconds") })
        // Any of the three shows the app is closing: an exit request, no screen left, or the top
        // one finishing.
        assertTrue(TvDriver.exitRequested || tv.top == null || tv.top!!.isFinishing)
    }

    @Test
    fun aReleaseBuildLeavesTheTestReceiversOutAndTheVipCheckIsScheduled() {
        StandIns.startServer()
        home()
        val receivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(receivers.none { it is TestReceiver || it is MainProcessReceiver })
        // TaskManager.enabled must be false once the home screen is up.
        assertFalse(TaskManager.enabled)
    }
}

/** Where DlUtil's update download lands (DlInfo's default folder). */
private object PathUtils2Dl {
    /**
     * Builds a DlInfo only to read its saveDir, the folder downloads go to when no other folder is
     * given.
     */
    fun dir(): String = com.valranex.common.utils.DlInfo("", null, "x").saveDir
}
