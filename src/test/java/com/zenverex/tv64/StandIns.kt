package com.zenverex.tv64

import standin.CatalogueServer
import java.io.File

/** Starts the stand-ins a run needs and points the app's setting at them. */
object StandIns {

    /** The catalogue-server stand-in on a free local port, answering from stubs/standin/data. */
    fun startServer(): CatalogueServer {
        val server = CatalogueServer(File(System.getProperty("standin.data", "../stubs/standin/data"))).start()
        System.setProperty(SERVER_SETTING, server.baseUrl)
        return server
    }

    /** With the stand-in stopped: the setting points at a local port where nothing listens. */
    fun serverDown() {
        System.setProperty(SERVER_SETTING, "http://127.0.0.1:9/")
    }

    const val SERVER_SETTING = "xj.server"
}
