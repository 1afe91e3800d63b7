/*
 * Pairs a cheat row with its option rows for Room, and lets the pair travel as a Parcelable by
 * writing the whole object through Java serialization.
 */
package com.valranex.common.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

/**
 * A cheat with its options (the cheat_option rows whose cheat_id is the cheat's id).
 */
data class CheatWithOption(
    @Embedded
    var cheat: Cheat2,
    @Relation(parentColumn = "id", entityColumn = "cheat_id")
    var options: List<CheatOption2>
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel must mirror this: one Serializable is written and one is read back and
        // cast.
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheatWithOption> = object : Parcelable.Creator<CheatWithOption> {
            override fun createFromParcel(source: Parcel): CheatWithOption = source.readSerializable() as CheatWithOption
            override fun newArray(size: Int): Array<CheatWithOption?> = arrayOfNulls(size)
        }
    }
}
