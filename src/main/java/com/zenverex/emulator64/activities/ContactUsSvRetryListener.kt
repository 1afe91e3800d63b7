/*
 * Retries the contact list load by calling the activity's initData again.
 */
package com.zenverex.emulator64.activities

import com.github.nukc.stateview.StateView

class ContactUsSvRetryListener(private val activity: ContactUsActivity): StateView.OnRetryClickListener {
  override fun onRetryClick() {
    activity.initData()
  }
}
