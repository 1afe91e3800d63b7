package com.zenverex.tv64

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.Emu
import com.valranex.common.db.instance
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.PushActivity
import com.zenverex.emulator64.dialogs.DialogStartGame
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * LAN import: Manage tab -> Import local game -> Import from device -> an emulator: the import screen runs the app's file
 * server (port 20240) and shows its URL and QR; files uploaded to it by an HTTP client are checked, unzipped, copied into
 * the game folder, put into the library, and the start dialog offers to start them (in the core stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class LanImportTest : AppTest() {

    companion object {
        /** The TV's LAN addresses as the screens that show them read them (this machine may have none on a private network). */
        fun lan(activity: Activity, addresses: List<String>) {
            for (name in listOf("hostListLazy", "ipAddresses\$delegate")) {
                val field = runCatching { activity.javaClass.getDeclaredField(name) }.getOrNull() ?: continue
                field.isAccessible = true
                field.set(activity, lazyOf(addresses))
            }
        }

        const val SERVER = "http://127.0.0.1:20240"
    }

    private val kart = ByteArray(4096) { (it * 7 + 1).toByte() }
    private val mario = ByteArray(3000) { (it * 13 + 5).toByte() }
    private val rally = ByteArray(2000) { (it * 3 + 2).toByte() }
    private var driver: TvDriver? = null

    /** Home -> Manage tab -> Import local game -> Import from device -> [emu] in the grid, the TV at 192.168.1.20. */
    private fun importScreen(emu: String): TvDriver {
        StandIns.startServer()
        val tv = home().also { driver = it }
        tv.beforeCreate = { lan(it, listOf("192.168.1.20")) }
        tv.key("DPAD_RIGHT").key("DPAD_RIGHT").key("DPAD_RIGHT")
        assertTrue(tv.top!!.findViewById<View>(R.id.ll_import_game)!!.requestFocus())
        tv.key("DPAD_CENTER")
        pick(tv, "From another device (LAN)")
        pick(tv, emu)
        assertTrue(tv.texts().toString(), tv.top is PushActivity)
        return tv
    }

    /** Focuses the dialog's item [label] and presses OK on it. */
    private fun pick(tv: TvDriver, label: String) {
        val item = tv.dialog!!.window!!.decorView.find { it is TextView && it.text.toString() == label && it.isFocusable }
        assertTrue(tv.texts().toString(), item!!.requestFocus())
        tv.key("DPAD_CENTER")
    }

    private fun View.find(what: (View) -> Boolean): View? =
        if (what(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(what) } }

    private fun TvDriver.until(what: () -> Boolean): TvDriver {
        repeat(40) { if (!what()) wait(500) }
        assertTrue("${texts()} ${toasts()}", what())
        return this
    }

    /** What a phone's browser sends from the upload page: the file as a multipart form field; the answer's code and body. */
    private fun upload(name: String, bytes: ByteArray): Pair<Int, String> {
        val boundary = "----tv64-${System.nanoTime()}"
        val conn = URL("$SERVER/upload").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        conn.outputStream.use {
            it.write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$name\"\r\nContent-Type: application/octet-stream\r\n\r\n".toByteArray())
            it.write(bytes)
            it.write("\r\n--$boundary--\r\n".toByteArray())
        }
        val code = conn.responseCode
        return code to ((if (code < 400) conn.inputStream else conn.errorStream).bufferedReader().use { it.readText() })
    }

    private fun zip(name: String, bytes: ByteArray): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry(name)); it.write(bytes); it.closeEntry() }
    }.toByteArray()

    /** Cancel in the start dialog. */
    private fun cancel(tv: TvDriver): TvDriver {
        assertTrue((tv.dialog as DialogStartGame).binding.btnCancel.requestFocus())
        return tv.key("DPAD_CENTER")
    }

    private fun games() = runBlocking { instance.dlGameDao().findGamesBySrc(1) }

    private fun serverUp() = runCatching { Socket("127.0.0.1", 20240).close() }.isSuccess

    @After
    fun leave() {
        // the screen's end stops its file server (the next test's screen binds the port again)
        driver?.controllers?.reversed()?.forEach { runCatching { it.pause().stop().destroy() } }
        repeat(50) { if (serverUp()) Thread.sleep(200) }
    }

    @Test
    fun aZippedAndAPlainGameUploadedOverTheLanAreUnzippedCopiedAndListedInMyGames() {
        val tv = importScreen("NDS")
        // the upload URL and its QR
        assertTrue(tv.texts().toString(), tv.texts().any { it.endsWith("#tv_address: " + tv.top!!.getString(R.string.import_game_tip, "http://192.168.1.20:20240")) })
        assertNotNull(tv.top!!.findViewById<android.widget.ImageView>(R.id.iv_qr)!!.drawable)
        // the upload page the QR opens: a file field
        assertTrue(URL("$SERVER/").readText().contains("<input type=\"file\""))

        assertEquals(200, upload("Kart.zip", zip("Kart.nds", kart)).first)
        tv.until { tv.dialog is DialogStartGame }
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("#tv_name: Kart.zip") })
        cancel(tv)
        assertEquals(200, upload("Mario.nds", mario).first)
        tv.until { tv.dialog is DialogStartGame && tv.texts().any { it.contains("#tv_name: Mario.nds") } }
        // the address is back on screen for the next upload
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("#tv_address: Open http://192.168.1.20:20240 in a browser") })

        // both in the library as NDS games, in their game folders: the zip unzipped, the plain file copied
        val byName = games().filter { it.gameName == "Kart.zip" || it.gameName == "Mario.nds" }.associateBy { it.gameName }
        assertEquals(setOf("Kart.zip", "Mario.nds"), byName.keys)
        val k = byName.getValue("Kart.zip")
        val m = byName.getValue("Mario.nds")
        assertEquals(Emu.NDS.id, k.emuId)
        assertEquals("Kart.nds", k.filename)
        assertArrayEquals(kart, File(k.saveDir, k.filename).readBytes())
        assertArrayEquals(mario, File(m.saveDir, m.filename).readBytes())
        assertTrue(k.saveDir.startsWith(SP2Utils.rootDir2) && m.saveDir != k.saveDir)

        // My games lists both
        cancel(tv).key("BACK")
        tv.until { tv.top is MainActivity }
        assertTrue((tv.top as MainActivity).binding.tl.getTabAt(3)!!.view.requestFocus())
        tv.key("DPAD_RIGHT").wait(1000)
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("Kart.zip") } && tv.texts().any { it.contains("Mario.nds") })
    }

    @Test
    fun theStartDialogCancelsOrStartsTheImportedGameInTheCore() {
        val tv = importScreen("NDS")
        upload("Rally.nds", rally)
        tv.until { tv.dialog is DialogStartGame }
        // Cancel closes it, nothing starts
        val dialog = tv.dialog as DialogStartGame
        cancel(tv)
        assertFalse(dialog.isShowing)
        assertTrue(tv.top is PushActivity)
        // the same file again: the game already imported, offered again
        upload("Rally.nds", rally)
        tv.until { tv.dialog is DialogStartGame }
        assertEquals(1, games().count { it.gameName == "Rally.nds" })
        // Start: the game starts in the core (its core fetched from the stand-in first)
        assertTrue(dialog.binding.btnOk.requestFocus())
        tv.key("DPAD_CENTER")
        tv.until { tv.top is RetroRunnerActivity }
        assertTrue(tv.texts().toString(), tv.texts().any { it.contains("Game: Rally.nds") && it.contains("Core: melonds") })
    }

    @Test
    fun aFileWithAWrongExtensionIsRefusedAndLeavingTheScreenStopsTheServer() {
        val tv = importScreen("NDS")
        // the page's check first: the code's own answers
        assertTrue(URL("$SERVER/isvalid?filename=Kart.zip").readText().contains("\"status\":1"))
        val refusal = URL("$SERVER/isvalid?filename=readme.txt").readText()
        assertTrue(refusal, refusal.contains("\"status\":0") && refusal.contains("[nds,zip]"))
        assertTrue(URL("$SERVER/isvalid").readText().contains("Invalid parameters"))
        // the upload itself: refused, told to the sender and on the TV
        val (code, body) = upload("readme.txt", "hello".toByteArray())
        assertEquals(400, code)
        assertTrue(body, body.contains("Files of type txt cannot be imported"))
        tv.wait(1000)
        assertTrue(tv.toasts().toString(), tv.toasts().contains("Files of type txt cannot be imported error"))
        assertTrue(tv.dialog !is DialogStartGame)
        assertTrue(games().none { it.gameName == "readme.txt" })
        // a zip that does not unzip: told on the TV, nothing stored, the screen stays
        assertEquals(200, upload("Broken.zip", "not a zip".toByteArray()).first)
        tv.until { tv.toasts().contains(tv.top!!.getString(R.string.xj_decompression_fail)) }
        assertTrue(tv.top is PushActivity && games().none { it.gameName == "Broken.zip" })
        // leaving the screen stops the file server
        tv.key("BACK")
        tv.until { tv.top is MainActivity }
        repeat(50) { if (serverUp()) Thread.sleep(200) }
        assertFalse(serverUp())
    }
}
