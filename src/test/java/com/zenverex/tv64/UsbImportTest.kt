/*
 * These Robolectric tests take the TV app through the USB import flow and the USB badge on the
 * home screen. Each test writes files into a folder, mounts it through TvDriver, moves with key
 * presses, and then checks toasts, dialogs and the local games in the database. The @Before hook
 * turns UsbHelper back on, empties the drive folder and deletes the local-source games, so every
 * test starts with no drive files and no local library. The helpers work together: game and zipped
 * fill the drive, importFromUsb and pick navigate, and badge and library read the results.
 */
package com.zenverex.tv64

import android.view.View
import android.widget.TextView
import com.valranex.common.db.instance
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.dialogs.List2Dialog
import com.zenverex.emulator64.utils.UsbHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Importing games from a USB drive (Manage tab -> Import local game -> From a USB drive): a folder mounted as the system
 * mounts a drive (TvDriver.mount) holds the games under XJLocal/<platform>/; the home screen's USB badge follows the
 * media-mounted and unmounted broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class UsbImportTest : AppTest() {

    /**
     * The drive list rows are matched against drive.path by exact text, so this path is made
     * absolute once and reused for mount, pick and unmount.
     */
    private val drive = File("target/usb-drive").absoluteFile

    @Before
    fun emptyDriveAndLibrary() {
        // a new process registers the media receiver again (UsbHelper's flag lives as long as the run here)
        UsbHelper.enabled = true
        // Deleting and then recreating the folder leaves an empty mount point, so files left by an
        // earlier test are not imported again.
        drive.deleteRecursively()
        drive.mkdirs()
        // Only games with the local source are deleted, one by one by id, so counts such as "2
        // games imported" and library().isEmpty() start from zero.
        runBlocking { instance.dlGameDao().findGamesBySrc(DlGame.SRC_LOCAL).forEach { instance.dlGameDao().delete(it.gameId) } }
    }

    /** Puts a game file on the drive, under XJLocal/<platform>/. */
    private fun game(platform: String, name: String, text: String) =
        File(drive, "XJLocal/$platform/$name").apply { parentFile!!.mkdirs(); writeText(text) }

    /** Puts a zipped game on the drive: [entries] are name to content. */
    private fun zipped(platform: String, name: String, vararg entries: Pair<String, String>) =
        File(drive, "XJLocal/$platform/$name").apply {
            // The platform folders must exist before outputStream can create the file.
            parentFile!!.mkdirs()
            // For each pair the entry header is written, then the bytes, then the entry is closed;
            // use closes the zip stream, which finishes the archive.
            ZipOutputStream(outputStream()).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
        }

    /** Focuses the row that shows [text] in the dialog on top (or the screen) and presses OK on it. */
    private fun TvDriver.pick(text: String): TvDriver {
        // Searches the dialog's window while a dialog is up, otherwise the top activity's window.
        val root = (dialog?.window ?: top!!.window).decorView
        // The text must match exactly and be shown, so hidden views with the same text are passed
        // over.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs from the label to the nearest focusable ancestor, because DPAD_CENTER acts on the
        // focused view; v becomes null if no ancestor is focusable.
        while (v != null && !v.isFocusable) v = v.parent as? View
        // On failure the message lists every text on screen; the test fails when no row is found
        // or the row refuses focus.
        assertTrue("$text in ${texts()}", v?.requestFocus() == true)
        return key("DPAD_CENTER").wait(500)
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its children in index order, or null if nothing matches.
     */
    private fun find(v: View, what: (View) -> Boolean): View? =
        if (what(v)) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), what) } }

    /** Home screen, the Manage tab, Import local game, Import from usb. */
    private fun importFromUsb(tv: TvDriver): TvDriver {
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT")
        // requestFocus returns false if the entry cannot take focus, and then the test fails here
        // instead of later.
        assertTrue(tv.top!!.findViewById<View>(R.id.ll_import_game)!!.requestFocus())
        return tv.key("DPAD_CENTER").pick("From a USB drive")
    }

    /**
     * The badge counts only when it is VISIBLE; INVISIBLE and GONE both count as absent.
     */
    private fun badge(tv: TvDriver) = tv.top!!.findViewById<View>(R.id.btn_u_status)!!.visibility == View.VISIBLE

    private fun library() = runBlocking { instance.dlGameDao().findGamesBySrc(DlGame.SRC_LOCAL) }

    @Test
    fun twoGamesOnAUsbDriveAreImportedTheZippedOneUnzipped() {
        StandIns.startServer()
        game("FC", "Hero.nes", "rom of hero")
        zipped("N64", "Racer.zip", "Racer.z64" to "rom of racer, the big file", "readme.txt" to "read me")
        val tv = home().mount(drive)
        importFromUsb(tv)
        // the tip with the import steps, then the drive to import from
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith(": " + tv.top!!.getString(R.string.import_game_steps)) })
        // Pressing center on the tip moves on to the drive choice.
        tv.key("DPAD_CENTER")
        assertTrue(tv.dialog is List2Dialog)
        // The longer wait lets both files be copied before the toasts are read.
        tv.pick(drive.path).wait(1000)
        assertTrue(tv.toasts().toString(), tv.toasts().contains("2 games imported from the USB drive"))
        // the progress dialog showed the files one by one and closed at the end
        val progress = (tv.top as MainActivity).loadingDialog
        assertTrue(ShadowDialog.getShownDialogs().contains(progress) && !progress.isShowing)
        // The last message counts files done over files found, 2 of 2 here.
        assertEquals("2/2", progress.messageView.text.toString())

        val games = library().associateBy { it.gameName }
        // The N64 zip is listed under the name of its ROM entry, not as Racer.zip.
        assertEquals(setOf("Hero.nes", "Racer.z64"), games.keys)
        val hero = games.getValue("Hero.nes")
        assertEquals(5, hero.emuId)
        assertEquals("rom of hero", File(hero.saveDir, hero.filename!!).readText())
        val racer = games.getValue("Racer.z64")
        assertEquals(6, racer.emuId)
        assertEquals("rom of racer, the big file", File(racer.saveDir, racer.filename!!).readText())
        // filenames joins, with commas, every extracted entry, the readme included.
        assertEquals(setOf("Racer.z64", "readme.txt"), racer.filenames.split(',').toSet())

        // both on the My games tab
        repeat(5) { if (tv.texts().none { it.startsWith("TabView [focused]") }) tv.key("DPAD_UP") }
        tv.key("DPAD_RIGHT").wait(1000)
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("Hero.nes") } && tv.texts().any { it.contains("Racer.z64") })
    }

    @Test
    fun mountingAndUnmountingADriveShowTheirToastAndTheUsbBadge() {
        StandIns.startServer()
        val tv = home()
        assertFalse(badge(tv))
        tv.mount(drive)
        assertTrue(tv.toasts().contains("USB drive connected"))
        assertTrue(badge(tv))
        tv.unmount(drive)
        assertTrue(tv.toasts().contains("USB drive removed"))
        assertFalse(badge(tv))
        // Unmounting does not close the home screen.
        assertTrue(tv.top is MainActivity)
    }

    @Test
    fun anUnmountKeepsTheBadgeWhileAnotherDriveIsMountedButAFullDriveCountsAsAbsent() {
        StandIns.startServer()
        val second = File("target/usb-drive2").absoluteFile
        val tv = home().mount(drive).mount(second)
        // The badge stays on because the first drive is still mounted.
        tv.unmount(second)
        assertTrue(badge(tv))
        tv.mount(second)
        // the second drive has no free space left
        ShadowStatFs.registerStats(second, 500_000, 0, 0)
        tv.unmount(drive)
        // The badge goes off although the full drive is still mounted.
        assertFalse(badge(tv))
    }

    @Test
    fun withoutADriveTheImportAsksForOneAndADriveWithoutGamesSaysSo() {
        StandIns.startServer()
        val tv = importFromUsb(home())
        assertTrue(tv.toasts().contains("Insert a USB drive first"))
        // With no drive mounted the import opens no dialog.
        assertTrue(tv.dialog == null)

        // An empty platform folder and a ROM outside XJLocal: neither one counts as a game.
        File(drive, "XJLocal/FC").mkdirs()
        File(drive, "other.nes").writeText("not under XJLocal")
        tv.mount(drive)
        // Focus is still on the import entry, so center opens it again.
        tv.key("DPAD_CENTER").pick("From a USB drive").key("DPAD_CENTER").pick(drive.path)
        assertTrue(tv.toasts().toString(), tv.toasts().last().contains("U盘"))
        assertTrue(library().isEmpty())
    }

    @Test
    fun aGameAlreadyInTheLibraryIsSkippedAndAZipForAPlatformThatPlaysZipsIsCopiedAsIs() {
        StandIns.startServer()
        zipped("GBA", "Quest.zip", "Quest.gba" to "rom of quest")
        val tv = importFromUsb(home().mount(drive))
        tv.key("DPAD_CENTER").pick(drive.path)
        assertTrue(tv.toasts().toString(), tv.toasts().contains("1 game imported from the USB drive"))
        val quest = library().single()
        // The GBA zip keeps its .zip name and is not unpacked.
        assertEquals("Quest.zip", quest.filename)
        assertTrue(File(quest.saveDir, "Quest.zip").isFile)

        game("FC", "Hero.nes", "rom of hero")
        tv.key("DPAD_CENTER").pick("From a USB drive").key("DPAD_CENTER").pick(drive.path)
        // Quest is already in the library and is skipped, so only Hero is counted.
        assertTrue(tv.toasts().toString(), tv.toasts().last() == "1 game imported from the USB drive")
        assertEquals(setOf("Quest.zip", "Hero.nes"), library().map { it.gameName }.toSet())
    }

    @Test
    fun backOnTheDriveChoiceImportsNothing() {
        StandIns.startServer()
        game("FC", "Hero.nes", "rom of hero")
        val tv = importFromUsb(home().mount(drive))
        tv.key("DPAD_CENTER")
        assertTrue(tv.dialog is List2Dialog)
        // Leaving the drive choice closes the dialog without starting an import.
        tv.key("BACK").wait(500)
        assertTrue(tv.dialog == null)
        assertTrue(library().isEmpty())
    }
}
