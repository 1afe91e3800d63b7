package com.valranex.common.db

import java.util.concurrent.Callable

// Leftover callable with no body; always fails when called
internal class ArchiveDao_Impl6 : Callable<Any?> {
    override fun call(): Any? {
        throw NullPointerException()
    }
}
