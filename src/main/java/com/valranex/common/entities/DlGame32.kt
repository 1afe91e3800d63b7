package com.valranex.common.entities

/** A game row of the old 32-bit TV app's database (same shape as Tv32DlGame). */
typealias DlGame32 = Tv32DlGame
