package com.zenverex.tv64

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric as a TV does: starts the launcher activity, follows each activity the app starts,
 * takes remote keys and typed text, and tells what each screen shows (its visible texts, a PNG).
 */
class TvDriver(private val pngDir: File? = null) {

    val controllers = ArrayList<ActivityController<out Activity>>()

    companion object {
        /** Set when the app asked to end its process (the JVM of the run is kept alive). */
        @Volatile var exitRequested = false

        /** The TV's shared storage, the same for the whole run (the app keeps its storage root once chosen). */
        val storage: File = File("target/tv-storage").absoluteFile.apply { mkdirs() }

        init {
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                override fun checkExit(status: Int) {
                    // only the app's own calls; the test runner ends the JVM as usual
                    if (Thread.currentThread().stackTrace.none { it.className.startsWith("com.zenverex.emulator64") }) return
                    exitRequested = true
                    throw SecurityException("the app ended its process ($status)")
                }

                override fun checkPermission(perm: java.security.Permission) {}
            })
        }
    }
    val top: Activity? get() = controllers.lastOrNull()?.get()
    /** Runs on each activity the driver builds, before its onCreate (e.g. [LanImportTest.lan]: this machine may have no LAN address). */
    var beforeCreate: ((Activity) -> Unit)? = null
    private var shots = 0

    /** Starts the manifest's launcher activity (or [intent]) and lets start-up run. */
    fun launch(intent: Intent? = null): TvDriver {
        // a TV has no touch screen: views take focus from the remote
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // a TV's shared storage, where the app keeps its games
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("tv-storage")
        val app = RuntimeEnvironment.getApplication()
        // with 16 GB free
        org.robolectric.shadows.ShadowStatFs.registerStats(storage, 8_000_000, 4_000_000, 4_000_000)
        val start = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            .let { Intent(it).setClassName(app, app.packageManager.queryIntentActivities(it, 0).first().activityInfo.name) }
        open(start)
        return settle()
    }

    /**
     * Opens a screen by an explicit intent, as adb's `am start -n` does: [spec] is an activity's class name, or a fragment's,
     * which the app's empty TestActivity then hosts; `?name=value&...` adds string extras (a fragment's arguments).
     */
    fun openScreen(spec: String): TvDriver {
        val app = RuntimeEnvironment.getApplication()
        val type = Class.forName(spec.substringBefore('?'))
        val extras = android.os.Bundle().apply {
            spec.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.forEach { putString(it.substringBefore('='), it.substringAfter('=')) }
        }
        if (!androidx.fragment.app.Fragment::class.java.isAssignableFrom(type)) return launch(Intent(app, type).putExtras(extras))
        launch(Intent(app, com.zenverex.emulator64.activities.TestActivity::class.java))
        val fragment = type.getDeclaredConstructor().newInstance() as androidx.fragment.app.Fragment
        (top as androidx.fragment.app.FragmentActivity).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment.apply { arguments = extras }).commitNow()
        return settle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        controllers += Robolectric.buildActivity(type, intent).also { c -> beforeCreate?.invoke(c.get()) }.setup()
    }

    /** Runs the main looper and the app's background work until nothing is left to do (or [millis] pass). */
    fun settle(millis: Long = 8000): TvDriver {
        val end = System.currentTimeMillis() + millis
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 5) {
            val looper = shadowOf(Looper.getMainLooper())
            val busy = !looper.isIdle
            looper.idle()
            followActivities()
            Thread.sleep(40)
            looper.idleFor(Duration.ofMillis(100))
            quiet = if (busy || !looper.isIdle) 0 else quiet + 1
        }
        return this
    }

    /** Builds each activity the top one started, and drops the ones that finished. */
    private fun followActivities() {
        var changed = true
        while (changed) {
            changed = false
            val current = top ?: return
            val next = shadowOf(current).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component != null) {
                if (controllers.size > 0) controllers.last().pause().stop()
                open(next)
                changed = true
            }
            val finished = controllers.filter { it.get().isFinishing }
            for (c in finished) {
                val below = controllers.getOrNull(controllers.indexOf(c) - 1)?.get()
                controllers.remove(c)
                c.pause().stop()
                val done = c.get()
                // an activity started for a result hands it to the one below
                if (below != null && requestCode(done.intent) >= 0) shadowOf(below).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                c.destroy()
                controllers.lastOrNull()?.restart()?.resume()
                changed = true
            }
        }
    }

    /** The request code [intent] was started with (-1: not for a result), as Robolectric's instrumentation noted it. */
    private fun requestCode(intent: Intent): Int {
        val shadow = shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
        val map = org.robolectric.shadows.ShadowInstrumentation::class.java.getDeclaredField("intentRequestCodeMap")
            .apply { isAccessible = true }.get(shadow) as Map<*, *>
        val entry = map[Intent.FilterComparison(intent)] ?: return -1
        return entry.javaClass.getDeclaredField("requestCode").apply { isAccessible = true }.getInt(entry)
    }

    /** Lets the app run for [millis] of its time (delayed work comes due), then settles. */
    fun wait(millis: Long): TvDriver {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            followActivities()
            Thread.sleep(20)
        }
        return settle()
    }

    private var toastsShown = 0
    private val toastText = org.robolectric.shadows.ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }

    /** The texts of the toasts shown so far, also of those that show a view of their own. */
    fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { t ->
        (toastText.get(shadowOf(t)) as CharSequence?)?.toString()?.takeIf { it.isNotBlank() }
            ?: t.view?.let { v -> ArrayList<String>().also { texts(v, it) }.joinToString(" ") { it.substringAfter(": ") } } ?: ""
    }

    /** The dialog on top, if one shows. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window != null && owner(it) === top }

    private fun owner(d: Dialog): Activity? {
        var c = d.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    /** The window that takes keys: the top dialog's, else the top activity's. */
    private fun window() = (dialog?.window ?: top?.window)

    /**
     * Sends one remote key, by name (DPAD_RIGHT, DPAD_CENTER, BACK, MENU...) or code; [device] sends it from a plugged pad,
     * [hold] presses it without letting go.
     */
    fun key(name: String, device: Int = KeyCharacterMap.VIRTUAL_KEYBOARD, hold: Boolean = false): TvDriver {
        val code = name.toIntOrNull() ?: KeyEvent.keyCodeFromString("KEYCODE_" + name.removePrefix("KEYCODE_"))
        val now = SystemClock.uptimeMillis()
        val target = dialog
        for (action in if (hold) intArrayOf(KeyEvent.ACTION_DOWN) else intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val ev = KeyEvent(now, now, action, code, 0, 0, device, 0)
            val handled = if (target != null) target.dispatchKeyEvent(ev) else top?.dispatchKeyEvent(ev) ?: false
            if (!handled && action == KeyEvent.ACTION_DOWN) moveFocus(code)
        }
        return settle()
    }

    /**
     * Plugs in a test gamepad as the system does: an external input device with gamepad sources (ids below 4 are the
     * system's own), told to the app's InputManager listeners. [unplugPad] takes it out again.
     */
    fun plugPad(id: Int, name: String = "Test pad $id"): TvDriver {
        val device = InputDeviceBuilder.newBuilder().setId(id).setName(name).setDescriptor("test-pad-$id").setExternal(true)
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)).addInputDevice(device)
        return tellInputListeners(1, id) // MSG_DEVICE_ADDED
    }

    fun unplugPad(id: Int): TvDriver {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)).removeInputDevice(id)
        return tellInputListeners(2, id) // MSG_DEVICE_REMOVED
    }

    private fun tellInputListeners(what: Int, id: Int): TvDriver {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.hardware.input.InputManagerGlobal"), "getInstance")
        synchronized(ReflectionHelpers.getField<Any>(global, "mInputDeviceListeners")) {
            ReflectionHelpers.callInstanceMethod<Any>(global, "sendMessageToInputDeviceListenersLocked",
                ClassParameter.from(Int::class.javaPrimitiveType, what), ClassParameter.from(Int::class.javaPrimitiveType, id))
        }
        return settle()
    }

    private val drives = LinkedHashSet<File>()

    /**
     * Plugs in a USB drive as the system does: [dir] becomes a mounted removable storage volume that the StorageManager
     * lists (1 GB free), then the media-mounted broadcast tells the app its path. [unmount] takes it out again.
     */
    fun mount(dir: File): TvDriver {
        dir.mkdirs()
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 500_000, 250_000, 250_000)
        drives += dir.absoluteFile
        return media(Intent.ACTION_MEDIA_MOUNTED, dir)
    }

    fun unmount(dir: File): TvDriver {
        drives -= dir.absoluteFile
        return media(Intent.ACTION_MEDIA_UNMOUNTED, dir)
    }

    private fun media(action: String, dir: File): TvDriver {
        val app = RuntimeEnvironment.getApplication()
        val storage = shadowOf(app.getSystemService(android.os.storage.StorageManager::class.java))
        storage.resetStorageVolumeList()
        drives.forEachIndexed { i, d ->
            storage.addStorageVolume(org.robolectric.shadows.StorageVolumeBuilder("usb$i", d, "USB drive", android.os.Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(true).build())
        }
        app.sendBroadcast(Intent(action, android.net.Uri.fromFile(dir.absoluteFile)))
        return settle()
    }

    /** What the window does with an arrow key no view took: focus moves to the next view that way. */
    private fun moveFocus(code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> return
        }
        val root = window()?.decorView ?: return
        val focused = root.findFocus()
        val next = if (focused != null) focused.focusSearch(direction)
        else android.view.FocusFinder.getInstance().findNextFocus(root as ViewGroup, null, direction)
        next?.requestFocus(direction)
    }

    /** Types text into the focused field of the top window. */
    fun type(text: String): TvDriver {
        val focused = window()?.decorView?.findFocus()
        val field = focused as? EditText ?: window()?.decorView?.let { first(it) }
        field?.apply { requestFocus(); append(text) }
        return settle()
    }

    private fun first(v: View): EditText? = when (v) {
        is EditText -> v.takeIf { it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { first(v.getChildAt(it)) }
        else -> null
    }

    /** Visible texts of the top activity, then of the dialog over it. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        top?.window?.decorView?.let { texts(it, out) }
        dialog?.window?.decorView?.let { out += "-- dialog --"; texts(it, out) }
        return out
    }

    private fun texts(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE || (v.isAttachedToWindow && !v.isShown)) return
        if (v is TextView) {
            v.text?.toString()?.takeIf { it.isNotBlank() }?.let {
                out += v.javaClass.simpleName + idName(v) + (if (v.isFocused) " [focused]" else "") + ": " + it
            }
        } else if (v is ViewGroup) {
            if (v.isFocused) out += v.javaClass.simpleName + idName(v) + " [focused]" +
                ArrayList<String>().also { inner -> (0 until v.childCount).forEach { texts(v.getChildAt(it), inner) } }
                    .joinToString(", ", ": ") { it.substringAfter(": ") }
            for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        } else if (v.isFocused) {
            out += v.javaClass.simpleName + idName(v) + " [focused]"
        }
    }

    private fun idName(v: View) =
        if (v.id == View.NO_ID) "" else runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("")

    /** Prints what the screen shows and saves it as a PNG (activity, with the dialog drawn over it). */
    fun show(label: String): TvDriver {
        val name = top?.javaClass?.simpleName ?: "(no activity)"
        println("=== ${++shots}. $label: $name${dialog?.let { " + " + it.javaClass.simpleName } ?: ""} ===")
        toasts().drop(toastsShown).forEach { println("  toast: $it") }
        toastsShown = toasts().size
        if (exitRequested) println("  (the app ended its process)")
        texts().forEach { println("  $it") }
        val root = top?.window?.decorView
        if (pngDir != null && root != null && root.width > 0) {
            pngDir.mkdirs()
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            dialog?.window?.decorView?.let { d ->
                canvas.translate(((root.width - d.width) / 2).toFloat(), ((root.height - d.height) / 2).toFloat())
                d.draw(canvas)
            }
            val png = File(pngDir, "%02d-%s.png".format(shots, name))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot ${png.path})")
        }
        return this
    }
}
