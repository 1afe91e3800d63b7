/*
 * Probes device hardware once, when DeviceCap is first touched. Its init block reads total memory
 * from /proc/meminfo, briefly creates an offscreen EGL context to read the GL renderer string,
 * counts CPU directories under sysfs, runs cat to read cpu0's maximum frequency, and scans
 * /proc/cpuinfo for a CPU identifier. The memory and CPU probes catch their own failures and keep
 * a default, so the later probes still run.
 */
package com.zenverex.emulator64.utils

import com.zenverex.emulator64.adapter.ValueSupplier
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

object DeviceCap {
    val memoryMb: Int
    var glRenderer: String? = null
    /**
     * Not set by init: computed on first read by invoking ValueSupplier with the argument shown,
     * cast to Int, then cached.
     */
    val performanceScore: Int by lazy { ValueSupplier(14)() as Int }
    val cpuCount: Int
    val cpuMaxFreqMhz: Int
    var cpuType: String = "unknown"

    private class CpuFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            // Pattern.matches needs the whole name to match, so it accepts "cpu" plus exactly one
            // digit (cpu0 to cpu9) and rejects entries such as cpufreq or cpuidle.
            if (Pattern.matches("cpu[0-9]", pathname.name)) {
                return true
            }
            return false
        }
    }

    init {
        var memInfoLine: String? = null
        try {
            // Only the first line is read; in /proc/meminfo that is the MemTotal entry.
            memInfoLine = BufferedReader(FileReader("/proc/meminfo"), 256).use { it.readLine() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var memTotalKb = 1000000L
        try {
            // If the read failed, memInfoLine is null, so !! throws here and the catch keeps the
            // 1000000 kB default.
            val line = memInfoLine!!
            // Takes the text between the colon and the first 'k', e.g. "MemTotal:  3805880 kB"
            // gives 3805880.
            memTotalKb = line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim().toLong()
        } catch (e: Exception) {
            // unreadable value: keep the default
        }
        // Divides by 1000, not 1024: 3805880 kB becomes 3805, and the default becomes 1000.
        memoryMb = (memTotalKb / 1000).toInt()

        run {
            // Builds a throwaway 1x1 pbuffer context (RGB565, no depth) only so that glGetString
            // has a current context to answer from.
            val egl = EGLContext.getEGL() as EGL10
            val eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            egl.eglInitialize(eglDisplay, version)
            val configAttributes = intArrayOf(
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_NONE
            )
            val configs: Array<EGLConfig?> = arrayOfNulls(1)
            val numConfig = IntArray(1)
            egl.eglChooseConfig(eglDisplay, configAttributes, configs, 1, numConfig)
            val eglConfig = configs[0]
            val attrib_list = intArrayOf(EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE)
            val eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null)
            val eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, attrib_list)
            // GL queries answer only for the current context, so this must come before
            // glGetString.
            egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            val gl = eglContext.gl as GL10
            gl.glGetString(GL10.GL_VENDOR)
            glRenderer = gl.glGetString(GL10.GL_RENDERER)
            // Unbinds before destroying the surface and context, then terminates the display, so
            // no GL state outlives the probe.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
            egl.eglDestroySurface(eglDisplay, eglSurface)
            egl.eglDestroyContext(eglDisplay, eglContext)
            egl.eglTerminate(eglDisplay)
        }

        cpuCount = try {
            // listFiles returns null if the directory cannot be read; the !! then throws and the
            // count falls back to 1.
            File("/sys/devices/system/cpu/").listFiles(CpuFilter())!!.size
        } catch (e: Exception) {
            1
        }

        cpuMaxFreqMhz = try {
            // sysfs reports kHz, so e.g. 2841600 becomes 2841 MHz; empty or non-numeric output
            // gives 1000.
            val process = Runtime.getRuntime().exec(
                arrayOf("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
            )
            val value = BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                reader.readLine()?.trim() ?: ""
            }
            (value.toIntOrNull()?.div(1000) ?: 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            1000
        }

        val arr = arrayOf("ARM", "unknown")
        try {
            BufferedReader(InputStreamReader(FileInputStream("/proc/cpuinfo"))).use { br ->
                while (true) {
                    // A null line at end of input ends the loop; a line whose value itself holds a
                    // colon splits into more than two parts and is skipped.
                    val line = br.readLine()?.split(":") ?: break
                    if (line.size == 2) {
                        val key = line[0].trim()
                        val value = line[1].trim()
                        // Later matches overwrite earlier ones, so with one block per core the
                        // last core's cpu family or CPU part wins.
                        if (key == "Processor") {
                            arr[0] = "ARM"
                        } else if (key.contains("model name", true) && value.startsWith("Intel")) {
                            arr[0] = "INTEL"
                        } else if (key.contains("cpu family", true)) {
                            // Intel
                            arr[1] = value
                        } else if (key.contains("CPU part", true)) {
                            // ARM
                            arr[1] = value
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the identifier slot is published; cpuType stays "unknown" when no cpu family or CPU
        // part line was found.
        cpuType = arr[1]
    }

}
