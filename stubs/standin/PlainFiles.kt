// Stand-in part: serves the plain web files (pages, scripts) of the catalogue server's host from the data folder, as they are.
package standin

import com.sun.net.httpserver.HttpExchange
import java.io.File

/** Answers a GET for a file under the data folder whose name is not .json with the file itself. */
object PlainFiles {

    private val types = mapOf("html" to "text/html", "js" to "application/javascript", "css" to "text/css", "png" to "image/png")

    fun answer(ex: HttpExchange, dataDir: File, path: String): Boolean {
        val file = File(dataDir, path)
        val type = types[file.extension] ?: return false
        if (ex.requestMethod != "GET" || !file.isFile || !file.canonicalPath.startsWith(dataDir.canonicalPath)) return false
        val bytes = file.readBytes()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
        return true
    }
}
