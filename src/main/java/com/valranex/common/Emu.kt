package com.valranex.common

import android.os.Parcel
import android.os.Parcelable
import com.zenverex.tv64.R

/**
 * The emulator platforms the app knows. id is the catalogue's emulator id ("emulatorid"); 0 means
 * "no emulator" in intents and is never an id here. platform is the lower-case platform key the
 * core launcher uses to pick a default core (emuName.lowercase() gives the same key); dirName is
 * the folder under the ROM root that holds this platform's games.
 */
enum class Emu(
    val id: Int,
    val shortName: String,
    val emuName: String,
    val fullName: String,
    val extensions: List<String>,
    val needUnzip: Boolean = false,
    val supportSave: Boolean = true,
    val supportStartFromArchive: Boolean = true,
    val flag: Boolean = true,
) : Parcelable {
    ARCADE(1, "ARCADE", "ARCADE", "Arcade", listOf("zip", "7z")),
    PS(2, "PS", "PS", "PlayStation", listOf("cue", "bin", "iso", "img", "chd", "pbp", "m3u"), needUnzip = true),
    PSP(3, "PSP", "PSP", "PlayStation Portable", listOf("iso", "cso", "pbp", "chd"), needUnzip = true),
    SFC(4, "SFC", "SFC", "Super Famicom", listOf("sfc", "smc", "fig", "swc", "zip")),
    FC(5, "FC", "FC", "Famicom", listOf("nes", "fds", "unf", "unif", "zip")),
    N64(6, "N64", "N64", "Nintendo 64", listOf("n64", "v64", "z64", "ndd", "zip"), needUnzip = true),
    DC(7, "DC", "DC", "Dreamcast", listOf("cdi", "gdi", "chd", "cue", "bin"), needUnzip = true),
    GBA(8, "GBA", "GBA", "Game Boy Advance", listOf("gba", "zip")),
    GBC(9, "GBC", "GBC", "Game Boy Color", listOf("gb", "gbc", "zip")),
    MD(10, "MD", "MD", "Mega Drive", listOf("md", "gen", "smd", "bin", "sms", "gg", "zip")),
    NDS(11, "NDS", "NDS", "Nintendo DS", listOf("nds", "zip"), needUnzip = true),
    WSC(12, "WSC", "WSC", "WonderSwan Color", listOf("ws", "wsc", "zip")),
    MAME(13, "MAME", "MAME", "MAME", listOf("zip")),
    MAME_PLUS(14, "MAME+", "MAMEPLUS", "MAME Plus", listOf("zip")),
    PCE(15, "PCE", "PCE", "PC Engine", listOf("pce", "cue", "ccd", "chd", "zip")),
    DOS(16, "DOS", "DOS", "DOS", listOf("zip", "exe", "com", "bat", "conf"), needUnzip = true),
    APK(99, "APK", "APK", "Android", listOf("apk"), supportSave = false, supportStartFromArchive = false, flag = false);

    /** Same as id (the catalogue calls it the emulator value). */
    val value: Int get() = id

    val mEmuName: String get() = emuName

    /** Lower-case platform key, e.g. "fc", "mameplus". */
    val platform: String get() = emuName.lowercase()

    /** The platform name the cores are listed under. */
    val coreName: String get() = platform

    /** Key of this platform in core lists and key-config file names. */
    val code: String get() = platform

    val coreId: String get() = platform

    /** Folder name under the ROM root. */
    val dirName: String get() = platform

    val iconRes: Int get() = R.mipmap.default_game

    /** Number of platforms known; the same for every entry. */
    val count: Int get() = entries.size

    val romExtensions: List<String> get() = extensions

    fun displayName(): String = shortName

    fun key(): Int = id

    fun getPlatformName(): String = platform

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emu> = object : Parcelable.Creator<Emu> {
            override fun createFromParcel(source: Parcel): Emu = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<Emu?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromId(id: Int?): Emu? = if (id == null) null else entries.firstOrNull { it.id == id }

        @JvmStatic
        fun findById(id: Int?): Emu? = fromId(id)

        @JvmStatic
        fun byId(id: Int?): Emu? = fromId(id)

        @JvmStatic
        fun of(id: Int?): Emu? = fromId(id)

        @JvmStatic
        fun fromEmuId(id: Int?): Emu? = fromId(id)

        @JvmStatic
        fun findEmuById(id: Int?): Emu? = fromId(id)

        @JvmStatic
        fun findEmulator(id: Int?): Emu? = fromId(id)

        operator fun get(id: Int?): Emu? = fromId(id)

        /** Matches the short name, the emulator name or the folder name, ignoring case. */
        @JvmStatic
        fun fromShortName(name: String?): Emu? = if (name == null) null else entries.firstOrNull {
            it.shortName.equals(name, true) || it.emuName.equals(name, true) || it.dirName.equals(name, true)
        }

        @JvmStatic
        fun findEmuByName(name: String?): Emu? = fromShortName(name)

        /** Every platform that holds games (the APK entry is not an emulator). */
        @JvmStatic
        fun getEmuList(): List<Emu> = entries.filter { it != APK }
    }
}
