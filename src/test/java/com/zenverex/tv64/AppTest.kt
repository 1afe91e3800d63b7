package com.zenverex.tv64

import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.hjq.permissions.XXPermissions
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Before

/** What every app test shares: the app's objects live as long as the run, so each test starts as a first start, signed out. */
abstract class AppTest {

    @Before
    fun firstStart() {
        MMKVUtils2.mmkv.clearAll()
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils.readPrivacy = false
        XXPermissions.promptAnswer = true
        XXPermissions.forgetAnswers()
        // the storage root the app chose on the TV's shared storage (a test may pick a folder of its own)
        com.valranex.common.utils.SP2Utils.rootDir2 = TvDriver.storage.path
    }

    @After
    fun stopServer() {
        StandIns.stopServer()
        TvDriver.exitRequested = false
    }
}
