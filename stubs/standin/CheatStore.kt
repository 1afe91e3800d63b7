// Stand-in part of the catalogue server: the shared cheats, kept in memory so that what the app shares and votes shows on its next read.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Answers the cheat actions of /clientapi/, seeded from the "data" array of [seed] (data/clientapi/cheatlist.json):
 * - cheatlist: the cheats of `gameid`, paged by page/pagesize ("count" is the total); `ismine` 1 gives only the shares of
 *   the signed-in `uid`. isgood/isbad are "1" where that uid voted; a request without uid (signed out) has no votes.
 * - cheatupload: a signed-in uid shares a cheat (gameid, emu_core, code, description); the new item is listed first from now
 *   on and comes back as "data" (its "id" the new id).
 * - cheatop: a signed-in uid votes `op` "good" or "bad" on `cheatid`: the count goes up, a vote the other way is taken back.
 * Any other action: null (the server answers from its files).
 */
class CheatStore(seed: File) {

    /** The shared cheats as listed (shares of the app first); each carries its sharer's "uid" (seeded ones: none). */
    val items: MutableList<JsonObject> = (if (seed.isFile) JsonParser.parseString(seed.readText()).asJsonObject.getAsJsonArray("data") else JsonArray())
        .map { it.asJsonObject }.toMutableList()
    /** (uid, cheat id) to "good" or "bad". */
    private val votes = HashMap<Pair<String, String>, String>()

    @Synchronized
    fun answer(fields: Map<String, String>): String? {
        val uid = fields["uid"]?.takeIf { it.isNotEmpty() }
        return when (fields["action"]) {
            "cheatlist" -> {
                val all = items.filter { it.str("gameid") == fields["gameid"] && (fields["ismine"] != "1" || (uid != null && it.str("uid") == uid)) }
                val size = fields["pagesize"]?.toIntOrNull()
                val page = fields["page"]?.toIntOrNull()
                val kept = if (size == null || page == null) all else all.drop((page - 1) * size).take(size)
                val data = JsonArray()
                kept.forEach { item ->
                    data.add(item.deepCopy().apply {
                        addProperty("isgood", if (uid != null && votes[uid to str("id")] == "good") "1" else "0")
                        addProperty("isbad", if (uid != null && votes[uid to str("id")] == "bad") "1" else "0")
                    })
                }
                reply(data).apply { addProperty("count", all.size) }.toString()
            }
            "cheatupload" -> {
                if (uid == null) return fail("Please log in first")
                val id = ((items.maxOfOrNull { it.str("id").toIntOrNull() ?: 0 } ?: 0) + 1).toString()
                val item = JsonObject().apply {
                    addProperty("id", id); addProperty("gameid", fields["gameid"]); addProperty("emu_core", fields["emu_core"])
                    addProperty("name", fields["description"]); addProperty("code", fields["code"]); addProperty("description", fields["description"])
                    addProperty("uid", uid); addProperty("username", "Guest $uid"); addProperty("avatar", "")
                    addProperty("goods", "0"); addProperty("bads", "0"); addProperty("isrecommend", "0"); addProperty("statusstr", "")
                }
                items.add(0, item)
                reply(item.deepCopy()).toString()
            }
            "cheatop" -> {
                if (uid == null) return fail("Please log in first")
                val id = fields["cheatid"] ?: ""
                val item = items.firstOrNull { it.str("id") == id } ?: return fail("No such cheat")
                val op = fields["op"]
                if (op != "good" && op != "bad") return fail("Unknown op")
                val before = votes.put(uid to id, op)
                if (before != op) {
                    item.count(if (op == "good") "goods" else "bads", 1)
                    if (before != null) item.count(if (before == "good") "goods" else "bads", -1)
                }
                reply(null).toString()
            }
            else -> null
        }
    }

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun JsonObject.count(name: String, by: Int) = addProperty(name, ((str(name).toIntOrNull() ?: 0) + by).toString())

    private fun reply(data: com.google.gson.JsonElement?) = JsonObject().apply {
        addProperty("status", 1); addProperty("msg", ""); if (data != null) add("data", data)
    }

    private fun fail(msg: String) = JsonObject().apply { addProperty("status", 0); addProperty("msg", msg) }.toString()
}
