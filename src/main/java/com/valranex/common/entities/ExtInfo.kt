/*
 * Holds one extra-info entry as three required strings: title, url and domain.
 */
package com.valranex.common.entities

data class ExtInfo(val title: String,
                   val url: String,
                   val domain: String)
