/*
 * Fetches the stage-file response for a stage, keyed by its stageId, from the v1 service.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.entities.GameStageListResp
import com.valranex.common.inet.getV1Service

internal suspend fun requestStageFile(item: GameStageListResp) = getV1Service().gameStageFile(item.stageId)
