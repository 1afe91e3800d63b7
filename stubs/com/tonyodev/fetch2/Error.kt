// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Downloader

/** Why a download or an action failed; [httpResponse] holds the server's answer when there was one. */
enum class Error(val value: Int) {
    UNKNOWN(-1),
    NONE(0),
    FILE_NOT_CREATED(1),
    CONNECTION_TIMED_OUT(2),
    UNKNOWN_HOST(3),
    HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5),
    NO_STORAGE_SPACE(6),
    NO_NETWORK_CONNECTION(7),
    EMPTY_RESPONSE_FROM_SERVER(8),
    REQUEST_ALREADY_EXIST(9),
    DOWNLOAD_NOT_FOUND(10),
    FETCH_DATABASE_ERROR(11),
    REQUEST_WITH_ID_ALREADY_EXIST(13),
    REQUEST_WITH_FILE_PATH_ALREADY_EXIST(14),
    REQUEST_NOT_SUCCESSFUL(15),
    UNKNOWN_IO_ERROR(16),
    FILE_NOT_FOUND(17),
    FETCH_FILE_SERVER_URL_INVALID(18),
    INVALID_CONTENT_HASH(19),
    FAILED_TO_UPDATE_REQUEST(20),
    FAILED_TO_ADD_COMPLETED_DOWNLOAD(21),
    FETCH_FILE_SERVER_INVALID_RESPONSE(22),
    REQUEST_DOES_NOT_EXIST(23),
    ENQUEUE_NOT_SUCCESSFUL(24),
    COMPLETED_NOT_ADDED_SUCCESSFULLY(25),
    ENQUEUED_REQUESTS_ARE_NOT_DISTINCT(26),
    FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE(27),
    FAILED_TO_RENAME_FILE(28),
    FILE_ALLOCATION_FAILED(29),
    HTTP_CONNECTION_NOT_ALLOWED(30);

    var throwable: Throwable? = null

    var httpResponse: Downloader.Response? = null

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Error = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
