package com.valranex.common.entities

import com.google.gson.annotations.SerializedName
import com.valranex.common.db.table.Archive

/**
 * An archive (save state) shared on the catalogue, with its uploader and likes. digged is "good"
 * when the current user has liked it.
 */
class ArchiveResp : Archive() {
    var id: String? = null
    var uid: String? = null
    var username: String? = null
    var avatar: String? = null
    var good: String? = null
    var digged: String? = null
    @SerializedName(value = "url", alternate = ["fileurl", "archive_url"])
    var url: String? = null
}
