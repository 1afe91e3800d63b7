// Stand-in for the app's catalogue server (its own HTTP API), for runs and tests on this machine: answers from editable JSON files.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Listens on 127.0.0.1. A request is answered from the JSON file that matches it best under [dataDir]:
 * for a path /a/b/c (any trailing segments such as /uid/1/lang/zh ignored) with form fields model and action,
 * the first file found of a/b/c/<model>/<action>.json, a/b/c/<action>.json, a/b/c/<model>.json, a/b/c.json,
 * then the same for a/b, and a. `${field}` in a file is replaced by that form field of the request.
 * Variants: beside each name `n.json`, a file `n.<field>=<value>[.<field>=<value>...].json` is taken instead when the
 * request has all those field values (case-insensitive; the value `_` stands for any non-empty value); the one with
 * the most conditions wins, exact values before `_` (e.g. gamelist.keyword=star.json, gamelist.keyword=star.page=2.json, gamelist.keyword=_.json).
 * What the app posts is kept in [posts], newest last (multipart uploads too: their parts are fields, see [Multipart]). No file: status 404.
 * Lists: a file may name under "@list" its array that the request pages and filters, and under "@filter" the form fields
 * (same name in request and item) to filter it by: an item stays when the request leaves the field empty or its value is one
 * of the field's comma-separated values. "count" becomes the number left; with page (from 1) and pagesize only that page stays.
 * Accounts: [accounts] keeps sign-ins, VIP, exchanges and favourites per user and adds request fields the files pick and
 * fill by (e.g. index/index/user.account=in.json, `${favourites}`); its control() is what a phone scan or payment would do.
 * `${baseurl}` in a file is this server's address. Files: GET/HEAD /files/<name> serves data/files/<name>, slowly (see [Files]).
 * Save archives the app uploads, their reads and GET /stored/ are answered by [archives] (ArchiveStore) before the data files.
 * Web pages: a GET for a file under [dataDir] that is not JSON (e.g. archive/tv_joy.html, the phone gamepad page) gets that
 * file as it is ([PlainFiles]).
 * Shared cheats (actions cheatlist, cheatupload, cheatop) are answered by [cheats] (CheatStore.kt), which keeps what the app shares and votes.
 */
class CatalogueServer(private val dataDir: File, port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val posts = ArrayList<Pair<String, Map<String, String>>>()
    val accounts = Accounts(dataDir)
    /** The save archives the app uploads (see ArchiveStore). */
    val archives = ArchiveStore(dataDir)
    val cheats = CheatStore(File(dataDir, "clientapi/cheatlist.json"))
    /** The fields of the request being answered (requests are answered one at a time), for the variants. */
    private var request: Map<String, String> = emptyMap()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { ex -> ex.use { answer(it) } }
        server.createContext("/files/") { ex -> Files.serve(ex, dataDir) }
    }

    fun start(): CatalogueServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        if (PlainFiles.answer(ex, dataDir, path)) return
        val fields = LinkedHashMap<String, String>().also { request = it }
        parse(ex.requestURI.rawQuery, fields)
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("application/x-www-form-urlencoded")) parse(String(body), fields)
        if (type.startsWith("multipart/form-data")) Multipart.parse(type, body, fields)
        synchronized(posts) { posts += path to fields.toMap() }
        fields += accounts.fields(path, fields)
        val stored = archives.answer(path, type, body, fields, baseUrl)
        val file = if (stored != null) null else find(path, fields["model"]?.takeIf { it.isNotEmpty() }, fields["action"]?.takeIf { it.isNotEmpty() })
        val reply = (if (path == "clientapi") cheats.answer(fields) else null) ?: file?.readText()?.replace(Regex("\\$\\{(\\w+)}")) { (fields + ("baseurl" to baseUrl))[it.groupValues[1]] ?: "" }?.let { list(it, fields) }
        val bytes = stored ?: (reply ?: """{"status":0,"msg":"no stand-in data for /$path"}""").toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (reply == null && stored == null) 404 else 200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun list(text: String, fields: Map<String, String>): String {
        val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return text
        val name = json.remove("@list")?.asString ?: return text
        val filter = json.remove("@filter")?.asJsonArray?.map { it.asString } ?: emptyList()
        if (fields["action"] == "archive_share_search") archives.sharedList(json.apply { addProperty("@list", name) }, fields)
        val items = json.getAsJsonArray(name).filter { item ->
            filter.all { f -> fields[f].isNullOrEmpty() || item.asJsonObject.get(f)?.asString in fields[f]!!.split(',') }
        }
        val size = fields["pagesize"]?.toIntOrNull()
        val page = fields["page"]?.toIntOrNull()
        val kept = if (size == null || page == null) items else items.drop((page - 1) * size).take(size)
        json.add(name, JsonArray().apply { kept.forEach { add(it) } })
        json.addProperty("count", items.size)
        return json.toString()
    }

    private fun find(path: String, model: String?, action: String?): File? {
        val segments = path.split('/').filter { it.isNotEmpty() }
        for (n in segments.size downTo 0) {
            val dir = File(dataDir, segments.take(n).joinToString("/"))
            val names = listOfNotNull(
                if (model != null && action != null) "$model/$action" else null, action, model
            ).map { File(dir, "$it.json") } + File(dataDir, segments.take(n).joinToString("/") + ".json")
            names.firstOrNull { it.isFile || variant(it, request) != null }?.let { return variant(it, request) ?: it }
        }
        return null
    }

    /** The variant of [file] whose `.<field>=<value>` conditions all hold for [fields], the most conditions first, exact values before `_`. */
    private fun variant(file: File, fields: Map<String, String>): File? {
        val stem = file.name.removeSuffix(".json")
        return file.parentFile?.listFiles()?.mapNotNull { f ->
            val conds = f.name.takeIf { it.startsWith("$stem.") && it.endsWith(".json") && it.contains('=') }
                ?.removePrefix("$stem.")?.removeSuffix(".json")?.split('.')?.map { it.split('=', limit = 2) + "" } ?: return@mapNotNull null
            val ok = conds.all { (k, v) -> fields[k]?.let { if (v == "_") it.isNotEmpty() else it.equals(v, true) } == true }
            if (ok) f to conds.size * 2 - conds.count { it[1] == "_" } else null
        }?.maxByOrNull { it.second }?.first
    }

    private fun parse(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (k, v) = (it.split('=', limit = 2) + "").let { p -> p[0] to p[1] }
            into[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
        }
    }
}
