/*
 * Holds an item's image, title, English title and description as immutable strings.
 */
package com.valranex.common.entities

data class ClientItemInfo(
    val image:String,
    val title:String,
    val enTitle:String,
    val desc:String
)
