// Stand-in for the fetch2 download library (not served by Maven Central): only the members this app calls.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.FetchLogger
import com.tonyodev.fetch2core.HttpUrlConnectionDownloader
import com.tonyodev.fetch2core.Logger

/** Settings of a Fetch instance; made with [Builder]. */
class FetchConfiguration private constructor(
    val appContext: Context,
    val namespace: String,
    val concurrentLimit: Int,
    val progressReportingIntervalMillis: Long,
    val loggingEnabled: Boolean,
    val httpDownloader: Downloader<*, *>,
    val globalNetworkType: NetworkType,
    val logger: Logger,
    val autoStart: Boolean,
    val retryOnNetworkGain: Boolean,
    val fileExistChecksEnabled: Boolean,
    val maxAutoRetryAttempts: Int
) {

    class Builder(context: Context) {
        private val appContext: Context = context.applicationContext ?: context
        private var namespace = DEFAULT_NAMESPACE
        private var concurrentLimit = 1
        private var progressReportingIntervalMillis = 2_000L
        private var loggingEnabled = false
        private var httpDownloader: Downloader<*, *>? = null
        private var globalNetworkType = NetworkType.GLOBAL_OFF
        private var logger: Logger? = null
        private var autoStart = true
        private var retryOnNetworkGain = true
        private var fileExistChecksEnabled = true
        private var maxAutoRetryAttempts = 0

        fun setNamespace(namespace: String?): Builder {
            this.namespace = if (namespace.isNullOrEmpty()) DEFAULT_NAMESPACE else namespace
            return this
        }

        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int): Builder {
            // This check and the ones in setProgressReportingInterval and setAutoRetryMaxAttempts
            // throw IllegalArgumentException through require. fetch2 throws its FetchException
            // instead, so a catch written for one of the two types misses the other.
            require(downloadConcurrentLimit >= 0) { "Concurrent limit cannot be less than 0" }
            concurrentLimit = downloadConcurrentLimit
            return this
        }

        fun setProgressReportingInterval(progressReportingIntervalMillis: Long): Builder {
            require(progressReportingIntervalMillis >= 0) { "progressReportingIntervalMillis cannot be less than 0" }
            this.progressReportingIntervalMillis = progressReportingIntervalMillis
            return this
        }

        fun enableLogging(enabled: Boolean): Builder {
            loggingEnabled = enabled
            return this
        }

        fun setHttpDownloader(downloader: Downloader<*, *>): Builder {
            httpDownloader = downloader
            return this
        }

        fun setGlobalNetworkType(networkType: NetworkType): Builder {
            globalNetworkType = networkType
            return this
        }

        fun setLogger(logger: Logger): Builder {
            this.logger = logger
            return this
        }

        fun enableAutoStart(enabled: Boolean): Builder {
            autoStart = enabled
            return this
        }

        fun enableRetryOnNetworkGain(enabled: Boolean): Builder {
            retryOnNetworkGain = enabled
            return this
        }

        fun enableFileExistChecks(enabled: Boolean): Builder {
            fileExistChecksEnabled = enabled
            return this
        }

        fun setAutoRetryMaxAttempts(autoRetryMaxAttempts: Int): Builder {
            require(autoRetryMaxAttempts >= 0) { "The AutoRetryMaxAttempts has to be greater than -1" }
            maxAutoRetryAttempts = autoRetryMaxAttempts
            return this
        }

        fun build(): FetchConfiguration {
            val log = logger ?: FetchLogger(loggingEnabled, "fetch2")
            log.enabled = loggingEnabled
            return FetchConfiguration(
                appContext, namespace, concurrentLimit, progressReportingIntervalMillis, loggingEnabled,
                httpDownloader ?: HttpUrlConnectionDownloader(), globalNetworkType, log, autoStart,
                retryOnNetworkGain, fileExistChecksEnabled, maxAutoRetryAttempts
            )
        }
    }

    companion object {
        const val DEFAULT_NAMESPACE = "LibGlobalFetchLib"
    }
}
