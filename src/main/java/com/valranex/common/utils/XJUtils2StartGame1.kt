/*
 * Reports a game start to the v1 statistics service with the device model.
 */
package com.valranex.common.utils

import android.os.Build
import com.valranex.common.inet.getV1Service

internal suspend fun startGameStatistics(gameId: String) = getV1Service().statisticsStart(gameId, "start", Build.MODEL)
