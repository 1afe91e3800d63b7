/*
 * Rewrites the bodies of outgoing Retrofit form and multipart requests according to the XJForm
 * annotation on the called service method, and passes every other request on as it is. For a form
 * body it drops blank fields, then appends model, action, optional uid and ticket, op, an optional
 * signature over everything added so far, and clientparams. For a multipart body it builds a new
 * body with those fields first and the original parts copied after them. The uid and ticket are
 * read from MMKVUtils2.userInfo on each request, so a change to the stored user applies from the
 * next call.
 */
package com.valranex.common.inet.interceptor

import android.util.Log
import com.blankj.utilcode.util.DeviceUtils
import com.valranex.common.extension.logger
import com.valranex.common.inet.XJForm
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.utils.XJSignUtil
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import retrofit2.Invocation

class ReqInterceptor : Interceptor {

    companion object {
        @JvmField
        val lazyA = lazy { "a" }

        /** The client's name, type and cached string, set once when the interceptor is built. */
        @JvmStatic
        var clientName: String = ""

        @JvmStatic
        var clientType: String = ""

        @JvmStatic
        var cachedString: String = ""

        /** This device's id (the same on every call). */
        @JvmStatic
        val deviceId: String
            get() = DeviceUtils.getUniqueDeviceId()

        /** Built on each call, so it carries the uid stored at that time. */
        @JvmStatic
        val clientParams: String get() {
            // Fixed literals fill the first and last slots and the kernel slot is always empty, so
            // the result looks like "codename|uid||en_US|name", with an empty uid slot when none
            // is stored.
            val codename = "UPB4.230623.006"
            val user = MMKVUtils2.userInfo.uid ?: ""
            val name = "Mi+A3"
            val kernelVer = ""
            val language = Locale.getDefault()

            return "$codename|$user|$kernelVer|$language|$name"
        }
    }

    /**
     * Requests with no Retrofit Invocation tag, no XJForm annotation, or more than one XJForm
     * annotation go through untouched, because singleOrNull yields null when there is not exactly
     * one match.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Declared as var because either branch may replace it with a copy that keeps the original
        // HTTP method but carries the new body.
        var request = chain.request()

        if (request.body is FormBody) {

            request.tag(Invocation::class.java)?.let { inv ->
                inv.method()?.let { method ->
                    method.annotations.mapNotNull { it as? XJForm }
                        .singleOrNull()?.also { ann ->
                            FormBody.Builder().also { nb ->
                                (request.body as FormBody).let { body ->
                                    for (i in 0 until body.size)
                                        // Only non-blank original fields are kept, and they are
                                        // copied in encoded form so they are not encoded twice;
                                        // for example, a=1&b= becomes just a=1.
                                        body.encodedValue(i).takeUnless { it.isBlank() }
                                            ?.let { nb.addEncoded(body.encodedName(i), it) }
                                }
                            }.also { builder ->

                                if (ann.model != "null") builder.add("model", ann.model)
                                // The literal string "null" in model or action means the field is
                                // left out; an empty action falls back to the lowercased method
                                // name, so a method getInfo sends action=getinfo.
                                if (ann.action != "null")
                                    builder.add(
                                        "action",
                                        ann.action.takeIf { it.isNotEmpty() }
                                            ?: method.name.lowercase()
                                    )

                                // Both ticket and uid must be non-empty, which is what lets the !!
                                // calls below succeed; otherwise the call goes out without
                                // credentials and without a warning.
                                if (ann.useToken && !MMKVUtils2.userInfo.ticket.isNullOrEmpty() && !MMKVUtils2.userInfo.uid.isNullOrEmpty()) {
                                    builder.add("uid", MMKVUtils2.userInfo.uid!!)
                                    builder.add("ticket", MMKVUtils2.userInfo.ticket!!)
                                }

                                if (ann.op.isNotEmpty()) {
                                    builder.add("op", ann.op)
                                }

                                // sign the "name=value&..." string of all fields added so far
                                if (ann.sign > 0) {
                                    // Building here takes a snapshot of the fields added so far,
                                    // so the signature covers the original fields, model, action,
                                    // uid, ticket and op, but not clientparams, which is added
                                    // afterwards. For example, with a=1, model=user and
                                    // action=getinfo, the input to the signer is
                                    // "a=1&model=user&action=getinfo", built from encoded values.
                                    val a = builder.build()
                                    val sb = StringBuilder()
                                    for (i in 0 until a.size) {
                                        // Puts "&" before every pair except the first, so there is
                                        // no leading or trailing separator.
                                        sb.takeIf { i > 0 }?.append("&")
                                        sb.append("${a.encodedName(i)}=${a.encodedValue(i)}")
                                    }
                                    builder.add(
                                        "sign",
                                        when (ann.sign) {
                                            // A sign value above 2 still adds a sign field, but
                                            // its value is an empty string.
                                            1 -> XJSignUtil.sign(1, sb.toString())
                                            2 -> XJSignUtil.sign(2, sb.toString())
                                            else -> ""
                                        }
                                    )
                                }

                                // Added last, so it is never part of the signed string.
                                builder.add("clientparams", clientParams)
                            }.also { builder ->
                                request =
                                    request.newBuilder().method(request.method, builder.build())
                                        .build()
                            }

                        }
                }
            }


        } else if (request.body is MultipartBody) {

            // Uses the same annotation lookup as the form branch, so a multipart request without
            // exactly one XJForm is sent as it is.
            request.tag(Invocation::class.java)?.let { inv ->
                inv.method()?.let { method ->
                    method.annotations.mapNotNull { it as? XJForm }
                        .singleOrNull()?.also { ann ->
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM).also { builder ->

                                    if (ann.model != "null")
                                        builder.addFormDataPart("model", ann.model)
                                    if (ann.action != "null")
                                        builder.addFormDataPart(
                                            "action",
                                            ann.action.takeIf { it.isNotEmpty() }
                                                ?: method.name.lowercase()
                                        )

                                    // This branch relies on channelUser.isUserLoggedIn instead of the
                                    // non-empty checks used for form bodies; an unregistered user
                                    // only produces a warning.
                                    if (ann.useToken) {
                                        if (ChannelUtils.channelUser.isUserLoggedIn())
                                            builder.addFormDataPart("uid", MMKVUtils2.userInfo.uid!!)
                                                .addFormDataPart("ticket", MMKVUtils2.userInfo.ticket!!)
                                        else
                                            logger(this@ReqInterceptor).log(Log.WARN, "annotation use token, but user is unregister")
                                    }

                                    // Unlike the form branch, clientparams is added here before
                                    // op, and multipart bodies never receive a sign field.
                                    builder.addFormDataPart("clientparams", clientParams)

                                    if (ann.op.isNotEmpty()) {
                                        builder.addFormDataPart("op", ann.op)
                                    }

                                    // copy
                                    (request.body as MultipartBody).also { body ->
                                        for (i in 0 until body.size)
                                            // The original parts are appended after the added
                                            // fields, so the new body lists model, action, uid,
                                            // ticket, clientparams and op first.
                                            builder.addPart(body.part(i))
                                    }

                                }.also { builder ->
                                    request =
                                        request.newBuilder().method(request.method, builder.build())
                                            .build()
                                }

                        }
                }
            }
        }

        // Every path ends here, so the interceptor only rewrites the request and never stops the
        // chain itself.
        return chain.proceed(request)
    }
}
