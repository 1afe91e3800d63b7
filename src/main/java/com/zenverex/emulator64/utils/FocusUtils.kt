/*
 * Declares an empty FocusUtils class with no members or behavior.
 */
package com.zenverex.emulator64.utils

class FocusUtils
