package com.valranex.common.entities

import com.valranex.common.db.table.Archive

/** An entry of the user's cloud archive list. */
typealias ArchiveList = Archive
