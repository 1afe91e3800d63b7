/*
 * Describes one connected input device; equals and hashCode use only id, so lists find a device by
 * id even after its name changes.
 */
package com.valranex.common.gamepad

class JoyStick2(
    var name: String,
    val id: Int,
    val pid: Int,
    val vid: Int,
    val descriptor: String,
) {
    // 仅按设备id判断是否相同
    override fun equals(other: Any?): Boolean {
        return this.id == (other as? JoyStick2)?.id ?: return false
    }

    override fun hashCode(): Int {
        return this.id
    }

    override fun toString(): String {
        return "JoyStick2(name=$name, id=$id, descriptor=$descriptor, pid=$pid, vid=$vid)"
    }

    companion object
}
