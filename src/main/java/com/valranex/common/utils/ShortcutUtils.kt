/*
 * Declares an empty singleton object that has no members and no behaviour.
 */
package com.valranex.common.utils

object ShortcutUtils
