package com.valranex.common.inet

/**
 * Marks a Retrofit method whose form (or multipart) body the request interceptor completes:
 * model and action name the catalogue's handler (an empty action means the method's name), op is
 * sent as is, sign 0 = unsigned, otherwise the key set to sign the added fields with, useToken
 * adds the user's uid and ticket, usePlatform the client's platform fields, useCache the cache
 * mode (0 none, 1 cache the answer, 2 cache by the "xj_cache" header), and notRecordStatus lists
 * the response statuses that are not recorded as errors.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class XJForm(
    val action: String = "",
    val model: String = "",
    val op: String = "",
    val sign: Int = 0,
    val useCache: Int = 0,
    val usePlatform: Boolean = false,
    val useToken: Boolean = false,
    val notRecordStatus: IntArray = [],
)
