/*
 * Ends a stage selection by hiding the activity's loading indicator.
 */
package com.zenverex.emulator64.activities

internal suspend fun finishStageSelect(activity: SelectStageActivity) {
    activity.hideLoading()
}
