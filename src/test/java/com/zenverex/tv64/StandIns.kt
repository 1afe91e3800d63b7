package com.zenverex.tv64

import standin.CatalogueServer
import java.io.File
import java.net.ServerSocket

/** Starts the stand-ins a run needs and points the app's server setting at this machine. */
object StandIns {

    const val SERVER_SETTING = "xj.base.url"

    /** One local port for the whole run: the app keeps its HTTP services once made, so the address stays. */
    private val port: Int by lazy {
        ServerSocket(0).use { it.localPort }.also { System.setProperty(SERVER_SETTING, "http://127.0.0.1:$it/") }
    }

    private var server: CatalogueServer? = null

    /** The catalogue-server stand-in, answering from stubs/standin/data. */
    fun startServer(): CatalogueServer {
        stopServer()
        return CatalogueServer(File(System.getProperty("standin.data", "../stubs/standin/data")), port).start()
            .also { server = it }
    }

    /** The stand-in stopped: the setting still points at this machine, where nothing answers. */
    fun stopServer() {
        port
        server?.stop()
        server = null
    }
}
