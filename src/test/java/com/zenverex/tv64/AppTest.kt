package com.zenverex.tv64

import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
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
    }

    @After
    fun stopServer() {
        StandIns.stopServer()
        TvDriver.exitRequested = false
    }
}
