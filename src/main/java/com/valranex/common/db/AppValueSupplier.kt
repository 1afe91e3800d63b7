/*
 * Builds one of many app-wide values, picked by the index given at construction, each time the
 * object is invoked. It covers the Room database, device id, storage permissions, channel loaders,
 * Gson instances, a disk cache, shake animations, directory paths, the preferred ABI and shared
 * preferences. Nothing is cached here, so every invoke re-runs its branch.
 */
package com.valranex.common.db

import android.content.Context
import android.media.SoundPool
import android.os.Build
import android.view.animation.AnimationUtils
import androidx.room.Room
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.migration.MigrationV2V3
import com.valranex.common.db.migration.MigrationV4V5
import com.valranex.common.db.migration.MigrationV5V6
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.PathUtils2
import com.google.gson.Gson
import com.hjq.permissions.permission.PermissionLists
import com.zenverex.tv64.R

class AppValueSupplier(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // The database file is named after the package, and migrations are registered for the 2→3,
        // 4→5 and 5→6 steps only; main-thread queries are permitted.
        0 -> Room.databaseBuilder(Utils.getApp(), XjDb::class.java, "${Utils.getApp().packageName}.main.db")
            .addMigrations(MigrationV2V3(2, 3), MigrationV4V5(4, 5), MigrationV5V6(5, 6))
            .allowMainThreadQueries().build()

        1 -> DeviceUtils.getUniqueDeviceId()

        // With targetSdk at API 30 (R) or higher, the single manage-all-files permission is
        // returned; otherwise the read and write pair is returned.
        2 -> if (Utils.getApp().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R)
            listOf(PermissionLists.getManageExternalStoragePermission())
        else
            arrayOf(PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission()).toList()

        3 -> ChannelUtils.loadChannelCore()
        4 -> ChannelUtils.loadChannelHttp()
        5 -> ChannelUtils.loadChannelUser()
        6 -> ChannelUtils.loadChannelApp()
        7 -> ChannelUtils.loadChannelView()
        8 -> ChannelUtils.loadChannelAd()
        9 -> ChannelUtils.loadChannelLogin()

        // Indexes 10 and 13 both produce a new default Gson.
        10 -> Gson()
        11 -> ConfigMerger.mapType
        12 -> CacheDiskUtils.getInstance("CoreUtil")
        13 -> Gson()

        14 -> AnimationUtils.loadAnimation(Utils.getApp(), R.anim.host_shake)
        15 -> AnimationUtils.loadAnimation(Utils.getApp(), R.anim.host_shake_y)

        // An empty string is returned if cacheDir is null.
        16 -> Utils.getApp().cacheDir?.absolutePath ?: ""
        17 -> "${PathUtils2.fileDir.value}/crashes"

        //ROMS 目录
        18 -> "${PathUtils2.storageDir.value}/roms"
        19 -> "${PathUtils2.storageDir.value}/backup"
        20 -> "${PathUtils2.storageDir.value}/upload"
        21 -> PathUtils.getExternalStoragePath()
        // Walks SUPPORTED_ABIS in the device's preference order and keeps the first ABI in the
        // list. For example, [x86_64, arm64-v8a] yields arm64-v8a, and a device with neither ABI
        // yields null.
        22 -> arrayOf("arm64-v8a", "armeabi-v7a").toList().let { abis ->
            var choose: String? = null
            for (abi in Build.SUPPORTED_ABIS) {
                if (abis.contains(abi)) {
                    choose = abi
                    break
                }
            }
            choose
        }

        23 -> "${PathUtils.getRootPathExternalFirst()}/EmuHub"
        24 -> "${PathUtils2.fileDir.value}/cores/${PathUtils2.abi.value}"
        25 -> "${PathUtils2.fileDir.value}/logs"
        26 -> "${PathUtils2.baseDir}/http"
        27 -> "${PathUtils2.baseDir}/ad"
        28 -> Utils.getApp().let {
            it.getSharedPreferences("${it.packageName}_preferences", Context.MODE_PRIVATE)
        }

        else -> SoundPool.Builder().build()
    }
}
