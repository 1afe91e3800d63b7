// Stand-in for the emulator core's runner activity: shows the game and core it was given, opens the in-game menu and carries out the menu's commands on files.
package com.lorlaro.retrorunner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.KeyEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverex.libemucore.EmuEvents
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RetroRunnerActivity : Activity() {

    private lateinit var argument: RunnerArgument
    private lateinit var infoView: TextView
    private lateinit var statusView: TextView

    private var speed = 1.0
    private var disk = 0
    private var aspectRatio = 0
    private var audioEnabled = true
    private var hapticFeedback = false
    private var vpVisible = true
    private var joystickMode = false
    private var screensSwapped = false
    private var buttonScale = 0
    private var resets = 0
    private var loadedState: String? = null
    /** The stage file the stage select handed over (cmd 19), shown in the status. */
    var stageFile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argument = RunnerArgument.createWithIntent(intent)
        RetroRunnerInterOp.setRunning(argument)
        loadedState = argument.startWithState?.takeIf { File(it).exists() }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        infoView = TextView(this)
        statusView = TextView(this)
        val menuButton = Button(this)
        menuButton.text = "Menu"
        menuButton.setOnClickListener { openMenu() }
        root.addView(infoView)
        root.addView(statusView)
        root.addView(menuButton)
        setContentView(root)
        menuButton.requestFocus()
        showInfo()
        setStatus(if (loadedState != null) "Running, state loaded: $loadedState" else "Running")
    }

    /** The info is shown again when a screen of the app on top (the menu, the cheats) closes. */
    override fun onResume() {
        super.onResume()
        showInfo()
    }

    private fun showInfo() {
        val rom = argument.romPath
        infoView.text = buildString {
            append("Game: ").append(rom?.let { File(it).name }).append('\n')
            append("Core: ").append(argument.coreName).append(" (").append(argument.corePath).append(")\n")
            append("Platform: ").append(argument.platform).append('\n')
            append("Ports: ").append(intent.getIntegerArrayListExtra("PORTS")).append("  Key sprites: ")
                .append(intent.getParcelableArrayListExtra<Parcelable>("KEYSPRITES")?.size ?: 0).append("  Turbo keys: ")
                .append(intent.getParcelableArrayListExtra<Parcelable>("KEYTURBOS")?.size ?: 0).append('\n')
            append("Speed: ").append(speed).append("  Disk: ").append(disk + 1).append('/').append(diskCount())
            append("  Aspect: ").append(aspectRatio).append('\n')
            append("Audio: ").append(onOff(audioEnabled)).append("  Haptic: ").append(onOff(hapticFeedback))
            append("  Virtual pad: ").append(onOff(vpVisible)).append('\n')
            // The turbo keys passed (key codes, press/release frames) and the key mappings the game started with.
            intent.getParcelableArrayListExtra<com.zenverex.libemucore.KeyTurbo>("KEYTURBOS")?.forEach { append("Turbo ").append(it.keyValue).append(" ").append(it.toDownInterval).append('/').append(it.toUpInterval).append('\n') }
            append(keyMappings)
            // each key macro the app passed (M1..M4 are macro ids 313..316): its keys' codes, several pressed together joined by +
            intent.getParcelableArrayListExtra<com.zenverex.libemucore.KeySprite>("KEYSPRITES")?.forEach { sprite ->
                append("Macro ").append(sprite.macroId).append(": ").append(sprite.keys.joinToString(" ") { k ->
                    generateSequence(k.keyCode) { (it ushr 16).takeIf { c -> c != 0L } }.map { it and 0xFFFF }.toList().reversed().joinToString("+") }).append('\n')
            }
            val cheats = RetroRunnerInterOp.getCheats(this@RetroRunnerActivity).filter { it.enabled }
            append("Cheats on: ").append(cheats.size)
            cheats.forEach { append("\n  ").append(it.description).append(": ").append(it.code) }
            RetroRunnerInterOp.getArcadeCheats().forEach { (key, value) -> append("\n  ").append(key).append(" = ").append(value) }
        }
    }

    /** The key mappings beside the ROM (<rom>.<port>.keyconf), read once, when the game starts. */
    private val keyMappings: String by lazy {
        val r = argument.romPath?.let { File(it) } ?: return@lazy ""
        r.parentFile?.listFiles { f -> f.name.startsWith(r.name + ".") && f.name.endsWith(".keyconf") }?.sorted().orEmpty()
            .joinToString("") { "Key mapping " + it.name.removeSuffix(".keyconf").substringAfterLast('.') + ": " + it.readLines().filter { l -> l.isNotBlank() }.joinToString(" ") + "\n" }
    }

    private fun onOff(value: Boolean) = if (value) "on" else "off"

    private fun setStatus(text: String) {
        statusView.text = text
    }

    /** Discs of a set are named _A, _B, ... beside each other. */
    private fun diskCount(): Int {
        val rom = argument.romPath ?: return 1
        if (!rom.contains("_A.")) return 1
        return listOf("_A.", "_B.", "_C.", "_D.", "_E.", "_F.").count { File(rom.replace("_A.", it)).exists() }.coerceAtLeast(1)
    }

    private fun openMenu() {
        val menuClass = argument.externalMenuActivityClass
        if (menuClass.isNullOrEmpty()) {
            exitGame()
            return
        }
        val menu = Intent().setClassName(this, menuClass)
            .putExtra("ROM", argument.romPath)
            .putExtra("SPEED", speed)
            .putExtra("DISKS", diskCount())
            .putExtra("AspectRatio", aspectRatio)
            .putExtra("HapticFeedback", hapticFeedback)
            .putExtra("AudioEnabled", audioEnabled)
            .putExtra("VpViewVisibility", vpVisible)
        @Suppress("DEPRECATION")
        startActivityForResult(menu, REQUEST_MENU)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            openMenu()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        openMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_MENU) return
        if (resultCode == RESULT_OK && data != null) {
            execCmd(data.extras?.get("cmd"), data)
        }
        if (!isFinishing) showInfo()
    }

    /** Carries out one menu command; arg is the menu's "arg" extra. */
    private fun execCmd(cmd: Any?, data: Intent) {
        val arg = data.getIntExtra("arg", 0)
        when (cmd) {
            10 -> saveState(data.getIntExtra("slot", arg))
            11 -> loadState(data.getStringExtra("path") ?: RetroRunnerInterOp.savePrefix()?.let { "$it.state$arg" })
            12 -> { resets++; loadedState = null; setStatus("Reset ($resets)") }
            13 -> exitGame()
            14 -> { aspectRatio = arg; setStatus("Aspect ratio $arg") }
            15 -> { requestedOrientation = arg; setStatus("Orientation $arg") }
            17 -> { disk = arg; setStatus("Disk ${arg + 1}") }
            18 -> { speed = arg / 10.0; setStatus("Speed $speed") }
            19 -> { stageFile = data.getStringExtra("file"); loadState(stageFile); if (loadedState == stageFile) setStatus("Stage loaded: $stageFile") }
            21 -> { buttonScale = arg; setStatus("Button scale $arg") }
            22 -> { vpVisible = !vpVisible; setStatus("Virtual pad ${onOff(vpVisible)}") }
            23 -> { audioEnabled = !audioEnabled; setStatus("Audio ${onOff(audioEnabled)}") }
            24 -> { hapticFeedback = !hapticFeedback; setStatus("Haptic ${onOff(hapticFeedback)}") }
            27 -> { joystickMode = !joystickMode; setStatus(if (joystickMode) "Joystick" else "D-pad") }
            28 -> { screensSwapped = !screensSwapped; setStatus("Screens swapped ${onOff(screensSwapped)}") }
            0 -> setStatus("Cheats applied: ${RetroRunnerInterOp.getCheats(this).count { it.enabled }}")
            null -> Unit
            else -> setStatus("Command $cmd")
        }
    }

    private fun saveState(slot: Int) {
        val prefix = RetroRunnerInterOp.savePrefix() ?: return
        val file = File("$prefix.state$slot")
        file.parentFile?.mkdirs()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        file.writeText("state\nrom=${argument.romPath}\ncore=${argument.coreName}\nslot=$slot\nresets=$resets\ntime=$time\n")
        val root = window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream("${file.path}.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        setStatus("State saved to slot $slot")
    }

    private fun loadState(path: String?) {
        if (path == null || !File(path).exists()) {
            setStatus("No state to load")
            return
        }
        loadedState = path
        setStatus("State loaded: $path")
    }

    private fun exitGame() {
        RetroRunnerInterOp.setRunning(null)
        EmuEvents.fire(EmuEvents.EVENT_GAME_EXIT)
        finish()
    }

    companion object {
        const val REQUEST_MENU = 4101
    }
}
