/*
 * Reloads the cheat list by calling the activity's refreshData when invoked.
 */
package com.valranex.dralanix.activities

internal class CheatDeleteTask(
  private val activity: CheatsInGameAutoSizeActivity,
) {
  suspend operator fun invoke() {
    activity.refreshData()
  }
}
