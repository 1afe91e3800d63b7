// Stand-in for the catalogue server's accounts (part of the catalogue-server stand-in): sign-ins, VIP, exchanges and favourites per user, in memory.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * What the server knows of each device user (by the request's uid): whether a phone confirmed the user's QR sign-in,
 * until when the user is VIP, whether a VIP code was redeemed by the exchange QR, and the user's favourites.
 * Only [control] (a test's own call, or the start command's step `standin:<control>`) signs a user in, makes one VIP
 * or redeems a code; the app's requests only read these, sign out (/index/index/logout) and change favourites
 * (favoriteupdate, for a signed-in user).
 * [fields] gives the answer files more request fields to pick variants by and fill in:
 * `account` (out, in or vip), `vipuntil` (seconds), `exchanged` (1 once a redeemed code is asked for, then it is used up),
 * `favourite` (1 when the request's gameid is a favourite), `favourites` (the user's favourite games, newest first,
 * as a JSON array of the catalogue's items from clientapi/gamelist.json).
 */
class Accounts(private val dataDir: File) {

    private val signedIn = HashSet<String>()
    private val vipUntil = HashMap<String, Long>()
    private val redeemed = HashSet<String>()
    private val favourites = HashMap<String, MutableList<String>>()

    /** What a phone does for user [uid]: "login" confirms the QR sign-in, "vip" pays 30 days of VIP, "exchange" redeems a VIP code (30 days). */
    @Synchronized
    fun control(name: String, uid: String) {
        when (name) {
            "login" -> signedIn += uid
            "vip" -> vipUntil[uid] = maxOf(vipUntil[uid] ?: 0, System.currentTimeMillis() / 1000) + 30 * 24 * 3600
            "exchange" -> { redeemed += uid; control("vip", uid) }
            else -> throw IllegalArgumentException("no stand-in control $name (login, vip, exchange)")
        }
    }

    @Synchronized
    fun fields(path: String, request: Map<String, String>): Map<String, String> {
        val uid = request["uid"].orEmpty()
        val action = request["action"].orEmpty()
        val mine = favourites.getOrPut(uid) { ArrayList() }
        val gameId = request["gameid"].orEmpty()
        if (path == "index/index/logout") signedIn -= uid
        if (action == "favoriteupdate" && uid in signedIn && gameId.isNotEmpty()) {
            if (!mine.remove(gameId)) mine.add(0, gameId)
        }
        val out = HashMap<String, String>()
        out["account"] = if (uid !in signedIn) "out" else if ((vipUntil[uid] ?: 0) > System.currentTimeMillis() / 1000) "vip" else "in"
        out["vipuntil"] = (vipUntil[uid] ?: 0).toString()
        if (path == "index/index/forexchange") out["exchanged"] = if (redeemed.remove(uid)) "1" else "0"
        out["favourite"] = if (gameId in mine) "1" else "0"
        if (action == "favoritelist") out["favourites"] = JsonArray().apply { mine.forEach { add(game(it)) } }.toString()
        return out
    }

    /** The catalogue's item for [gameId] (clientapi/gamelist.json), else one with just the id. */
    private fun game(gameId: String): JsonObject =
        runCatching {
            JsonParser.parseString(File(dataDir, "clientapi/gamelist.json").readText()).asJsonObject.getAsJsonArray("gamelist")
                .map { it.asJsonObject }.firstOrNull { it.get("gameid")?.asString == gameId }
        }.getOrNull() ?: JsonObject().apply { addProperty("gameid", gameId); addProperty("gamename", gameId) }
}
