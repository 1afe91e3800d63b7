// Stand-in for the hosts that serve the catalogue's files (screenshots and other images): files under the data folder.
package standin

import java.io.File

/** The bytes of the file under [dataDir] that a GET of /<path> names (not the .json answers), or null. */
class StaticFiles(private val dataDir: File) {
    fun answer(method: String, path: String): ByteArray? =
        File(dataDir, path).takeIf { method == "GET" && path.isNotEmpty() && !path.endsWith(".json") && it.isFile && it.canonicalPath.startsWith(dataDir.canonicalPath) }?.readBytes()
}
