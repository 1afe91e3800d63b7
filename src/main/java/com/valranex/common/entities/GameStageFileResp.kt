/*
 * Response model whose only property is the non-null file string.
 */
package com.valranex.common.entities

data class GameStageFileResp(
    /**
     * 下载链接地址
     */
    val file: String,
)
