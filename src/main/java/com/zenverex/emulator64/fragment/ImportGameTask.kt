/*
 * Runs the USB game import in a coroutine, logging any exception's message through the scope's
 * logger instead of rethrowing it.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.extension.logger
import com.zenverex.emulator64.utils.UsbHelper
import kotlinx.coroutines.CoroutineScope

// 导入游戏异步任务。
internal class ImportGameTask(private val scope: CoroutineScope) {
    suspend fun run() {
        try {
            UsbHelper.importGameFromU()
        } catch (e: Exception) {
            scope.logger().e("import game from u. ${e.message}")
        }
    }
}
