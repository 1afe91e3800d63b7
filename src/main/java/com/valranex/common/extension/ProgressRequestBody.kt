/*
 * An OkHttp RequestBody subclass; OkHttp calls its contentType, contentLength and writeTo when
 * sending a request, and a null content type adds no Content-Type header.
 */
package com.valranex.common.extension

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ProgressRequestBody : RequestBody() {


    override fun contentType(): MediaType? {
        return null
    }

    override fun contentLength(): Long {
        throw NullPointerException()
    }

    override fun writeTo(sink: BufferedSink) {
        (null as InputStream?)!!.source().use {
            throw NullPointerException()
        }
    }
}
