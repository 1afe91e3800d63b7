// Stand-in for the catalogue server's favourites (model user): kept per user in memory, so what the app posts shows on its next read.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Answers favoritecheck (status 1 when the game is a favourite of the user, else 0), favoriteupdate (adds the game,
 * status 1, or removes it when it was one, status 2) and favoritelist (the user's favourites, newest first, as the
 * games of clientapi/gamelist.json, paged by page/pagesize). The user is the request's uid; without uid and ticket
 * the answer is status -1, "please sign in".
 */
class Favourites(private val dataDir: File) {

    private val byUser = HashMap<String, LinkedHashSet<String>>()

    /** The answer to [fields], or null when they ask for something else. */
    fun answer(fields: Map<String, String>): String? {
        val action = fields["action"]?.takeIf { fields["model"] == "user" && it.startsWith("favorite") } ?: return null
        val uid = fields["uid"]?.takeIf { it.isNotEmpty() && !fields["ticket"].isNullOrEmpty() }
            ?: return """{"status":-1,"msg":"please sign in"}"""
        val games = synchronized(byUser) { byUser.getOrPut(uid) { LinkedHashSet() } }
        val gameId = fields["gameid"] ?: ""
        return synchronized(byUser) {
            when (action) {
                "favoritecheck" -> """{"status":${if (gameId in games) 1 else 0},"msg":""}"""
                "favoriteupdate" -> if (games.remove(gameId)) """{"status":2,"msg":"removed"}"""
                else { games += gameId; """{"status":1,"msg":"added"}""" }
                "favoritelist" -> list(games.reversed(), fields)
                else -> null
            }
        }
    }

    private fun list(ids: List<String>, fields: Map<String, String>): String {
        val all = JsonParser.parseString(File(dataDir, "clientapi/gamelist.json").readText()).asJsonObject
            .getAsJsonArray("gamelist").map { it.asJsonObject }.associateBy { it.get("gameid").asString }
        val size = fields["pagesize"]?.toIntOrNull() ?: ids.size.coerceAtLeast(1)
        val page = fields["page"]?.toIntOrNull() ?: 1
        val items = JsonArray().apply { ids.mapNotNull { all[it] }.drop((page - 1) * size).take(size).forEach { add(it) } }
        return JsonObject().apply {
            addProperty("status", 1); addProperty("msg", ""); addProperty("count", ids.size); add("gamelist", items)
        }.toString()
    }
}
