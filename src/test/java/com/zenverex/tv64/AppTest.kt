package com.zenverex.tv64

import com.valranex.common.entities.UserInfo
import android.os.Environment
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.SP2Utils
import org.robolectric.shadows.ShadowEnvironment
import com.hjq.permissions.XXPermissions
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Before

/** What every app test shares: the app's objects live as long as the run, so each test starts as a first start, signed out. */
abstract class AppTest {

    @Before
    fun firstStart() {
        // a TV's storage is mounted: the app keeps its games there (in this test's own folder)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        SP2Utils.rootDir2 = Environment.getExternalStorageDirectory().path
        MMKVUtils2.mmkv.clearAll()
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils.readPrivacy = false
        XXPermissions.promptAnswer = true
        XXPermissions.forgetAnswers()
    }

    @After
    fun stopServer() {
        StandIns.stopServer()
        TvDriver.exitRequested = false
    }
}
