// Stand-in for the catalogue server's upload handling (multipart form posts), for runs and tests on this machine.
package standin

/**
 * Reads a multipart/form-data body: each text part becomes a field of the request; each file part becomes a field
 * holding the file's name, and its bytes are kept in [uploads] under that name (newest upload of a name wins).
 */
object Multipart {

    val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    fun parse(contentType: String, body: ByteArray, into: MutableMap<String, String>) {
        val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file != null) {
                uploads[file] = content.toByteArray(Charsets.ISO_8859_1)
                into[name] = file
            } else {
                into[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
        }
    }
}
