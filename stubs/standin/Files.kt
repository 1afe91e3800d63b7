// Stand-in for the catalogue's file hosts (game downloads), for runs and tests on this machine: the catalogue-server stand-in serves them.
package standin

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * GET or HEAD /files/<name> answers the file <name> under `<data dir>/files/` (404 when there is none), each on its own
 * thread, [bytesPerSecond] at most so that a download takes a while (a test may raise or lower it); a Range request
 * `bytes=<from>-` gets the rest of the file (206), as a resumed download asks. Each answer says the file's Last-Modified time.
 */
object Files {

    @Volatile
    var bytesPerSecond = 32 * 1024

    fun serve(ex: HttpExchange, dataDir: File) {
        Thread({
            try {
                answer(ex, File(File(dataDir, "files"), ex.requestURI.path.removePrefix("/files/")))
            } catch (_: IOException) {
                // the app paused or deleted the download and closed the connection
            } finally {
                ex.close()
            }
        }, "standin-files").apply { isDaemon = true }.start()
    }

    private fun answer(ex: HttpExchange, file: File) {
        if (!file.isFile || file.name.isEmpty()) {
            ex.sendResponseHeaders(404, -1)
            return
        }
        val from = Regex("bytes=(\\d+)-").find(ex.requestHeaders.getFirst("Range") ?: "")?.groupValues?.get(1)?.toLong()
            ?.takeIf { it < file.length() } ?: 0L
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        ex.responseHeaders.add("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.Instant.ofEpochMilli(file.lastModified()).atZone(java.time.ZoneOffset.UTC)))
        if (from > 0) ex.responseHeaders.add("Content-Range", "bytes $from-${file.length() - 1}/${file.length()}")
        val length = file.length() - from
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.add("Content-Length", length.toString())
            ex.sendResponseHeaders(if (from > 0) 206 else 200, -1)
            return
        }
        ex.sendResponseHeaders(if (from > 0) 206 else 200, length)
        RandomAccessFile(file, "r").use { raf ->
            raf.seek(from)
            val buffer = ByteArray(4096)
            while (true) {
                val n = raf.read(buffer)
                if (n < 0) break
                ex.responseBody.write(buffer, 0, n)
                ex.responseBody.flush()
                Thread.sleep(maxOf(1L, n * 1000L / maxOf(1, bytesPerSecond)))
            }
        }
    }
}
