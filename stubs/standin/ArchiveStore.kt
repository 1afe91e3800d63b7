// Stand-in part of the catalogue server: keeps the save archives the app backs up or shares (multipart uploads) in memory, answers the cloud-archive reads from them, and serves them under /stored/.
package standin

import com.google.gson.Gson
import okhttp3.MultipartReader
import okio.Buffer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uploads: POST /archive (action archive_backup) and /share (action archive_share), multipart with the fields md5, gameid,
 * archive_name, description, kernel_name and the archive file. Reads: actions archive_list (the user's backups of a game),
 * myarchivegameid (the games with backups), archive_restore (a backup's download address), archive_delete. A shared
 * upload is listed by archive_share_search beside the data file's entries. GET /stored/<name> serves an upload
 * (name = its md5) or the file data/files/<name>.
 */
class ArchiveStore(private val dataDir: File) {

    class Upload(val fields: Map<String, String>, val bytes: ByteArray, val time: String)

    val backups = LinkedHashMap<String, Upload>()
    val shares = LinkedHashMap<String, Upload>()
    private val gson = Gson()

    /** The answer to a request this store handles, else null. [fields] gets the upload's fields. */
    fun answer(path: String, type: String, body: ByteArray, fields: MutableMap<String, String>, baseUrl: String): ByteArray? {
        if (path.startsWith("stored/")) {
            val name = path.removePrefix("stored/")
            return (backups[name] ?: shares[name])?.bytes ?: File(dataDir, "files/$name").takeIf { it.isFile }?.readBytes()
        }
        if (type.startsWith("multipart/form-data") && (path == "archive" || path == "share")) {
            var bytes = ByteArray(0)
            MultipartReader(Buffer().write(body), type.substringAfter("boundary=").trim('"')).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    if (disposition.contains("filename=")) {
                        // the app sends the optional cover first, then the archive (both as "file")
                        bytes = part.body.readByteArray()
                    } else {
                        fields[name] = part.body.readUtf8()
                    }
                }
            }
            // the server knows the game's emulator and name from its catalogue (the app's upload names only the game id)
            catalogue(fields["gameid"])?.let { game -> listOf("emulatorid", "gamename").forEach { fields.putIfAbsent(it, game.get(it).asString) } }
            val upload = Upload(HashMap(fields), bytes, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date()))
            (if (path == "archive") backups else shares)[fields["md5"] ?: ""] = upload
            return reply(mapOf("status" to 1, "msg" to ""))
        }
        return when (fields["action"]) {
            "archive_list" -> reply(mapOf("status" to 1, "msg" to "", "data" to backups.values.filter { it.fields["gameid"] == fields["gameid"] }.map { item(it) }))
            "myarchivegameid" -> reply(mapOf("status" to 1, "msg" to "", "data" to backups.values.groupBy { it.fields["gameid"] }.map { (id, list) ->
                mapOf("appid" to id, "appname" to (list.first().fields["gamename"] ?: id), "emulatorid" to list.first().fields["emulatorid"]?.toIntOrNull(),
                    "md5List" to list.map { it.fields["md5"] })
            }))
            "archive_restore" -> backups[fields["md5"]]?.let { reply(mapOf("status" to 1, "msg" to "", "md5" to fields["md5"], "downloadurl" to "${baseUrl}stored/${fields["md5"]}")) }
            "archive_delete" -> reply(mapOf("status" to if (backups.remove(fields["md5"]) != null) 1 else 0, "msg" to ""))
            else -> null
        }
    }

    /** The data file's list of shared archives with the shared uploads of the game added. */
    fun sharedList(json: com.google.gson.JsonObject, fields: Map<String, String>) {
        val list = json.getAsJsonArray(json.get("@list")?.asString ?: return) ?: return
        shares.values.filter { it.fields["gameid"] == fields["gameid"] }.forEach { list.add(gson.toJsonTree(item(it))) }
    }

    private fun item(u: Upload) = mapOf(
        "md5" to u.fields["md5"], "gameid" to u.fields["gameid"], "kernel_name" to u.fields["kernel_name"], "emulatorid" to u.fields["emulatorid"]?.toIntOrNull(),
        "gamename" to u.fields["gamename"], "archiveName" to u.fields["archive_name"], "description" to u.fields["description"], "share_time" to u.time,
        "archive_size" to u.bytes.size, "username" to "You", "good" to "0"
    )

    private fun catalogue(gameId: String?) = File(dataDir, "clientapi/gameinfo.gameid=$gameId.json").takeIf { it.isFile }
        ?.let { com.google.gson.JsonParser.parseString(it.readText()).asJsonObject.getAsJsonObject("gameinfo") }

    private fun reply(value: Any) = gson.toJson(value).toByteArray()
}
