/*
 * Pairs a game id with a file name and file path as an immutable value.
 */
package com.valranex.common.entities

data class Tv32DlGame(val fileName: String, val filePath: String, val gameid: String)
