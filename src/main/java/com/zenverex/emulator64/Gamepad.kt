/*
 * Declares the Android key-code tables for gamepad input: a read-only base map of the D-pad, A, B,
 * select and start keys, and several LinkedHashMap copies of it that add more button codes after
 * those eight. Every value is an empty set, so for now each map only records which key codes a
 * layout includes and, through insertion order, in what order they come. The remaining vals are
 * aliases that point at these same map objects rather than copies, so a change made through a
 * mutable one is seen under every name that refers to it.
 */
package com.zenverex.emulator64

import android.view.KeyEvent

// Base key map: D-pad, A/B, select and start
val baseKeyMap = mapOf(
    KeyEvent.KEYCODE_DPAD_UP to emptySet<Any>(),
    KeyEvent.KEYCODE_DPAD_DOWN to emptySet<Any>(),
    KeyEvent.KEYCODE_DPAD_LEFT to emptySet<Any>(),
    KeyEvent.KEYCODE_DPAD_RIGHT to emptySet<Any>(),
    KeyEvent.KEYCODE_BUTTON_A to emptySet<Any>(),
    KeyEvent.KEYCODE_BUTTON_B to emptySet<Any>(),
    KeyEvent.KEYCODE_BUTTON_SELECT to emptySet<Any>(),
    KeyEvent.KEYCODE_BUTTON_START to emptySet<Any>()
)

// Base key map plus the A, B, C, X, Y and Z buttons
val extendedKeyMap: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    // Keys A and B already come from baseKeyMap, so putting them again keeps their first place
    // in iteration order; only C to Z are appended after START.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_A to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_B to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_C to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_X to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_Y to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_Z to emptySet<Any>()
        )
    )
}

/**
 * Same LinkedHashMap instance as extendedKeyMap, so putting or removing keys through either name
 * changes both.
 */
val extendedKeyMapAlias: LinkedHashMap<Int, Set<Any>> = extendedKeyMap

/**
 * Read-only view of the baseKeyMap instance, not a copy.
 */
val baseKeyMapAlias: Map<Int, Set<Any>> = baseKeyMap

// Additional maps used by different input configurations
val keyMapWithStickKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    // After the copy, iteration order is the eight base keys, then X, Y, L1, R1, L2, R2, giving 14
    // entries.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_X to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_Y to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_L1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_L2 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R2 to emptySet<Any>()
        )
    )
}

val keyMapWithStartKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    // START already comes from baseKeyMap; this adds X, Y, L1 and R1, giving 12 entries.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_X to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_Y to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_L1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R1 to emptySet<Any>()
        )
    )
}

val keyMapWithShoulderKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    // Base keys plus L1 and R1, giving 10 entries.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_L1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R1 to emptySet<Any>()
        )
    )
}

/**
 * The baseKeyMap instance itself, so maps copied from defaultKeyMap start with the same eight keys
 * as those copied from baseKeyMap.
 */
val defaultKeyMap: Map<Int, Set<Any>> = baseKeyMap

val keyMapWithExtraKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(defaultKeyMap).apply {
    // The only map with THUMBL, which comes last, giving 13 entries.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_X to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_Y to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_L1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_THUMBL to emptySet<Any>()
        )
    )
}

/**
 * Same instance as keyMapWithStartKeys, not a copy.
 */
val startKeyMap: LinkedHashMap<Int, Set<Any>> = keyMapWithStartKeys

val keyMapWithMenuKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(defaultKeyMap).apply {
    // Here L2 comes before L1 and R1 in iteration order, unlike keyMapWithStickKeys, giving 11
    // entries.
    putAll(
        mapOf(
            KeyEvent.KEYCODE_BUTTON_L2 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_L1 to emptySet<Any>(),
            KeyEvent.KEYCODE_BUTTON_R1 to emptySet<Any>()
        )
    )
}

val defaultKeyMapAlias: Map<Int, Set<Any>> = defaultKeyMap

/**
 * Top-level properties in a file are initialised in source order, so each alias must stay below
 * the map it names or it would read null.
 */
val startKeyMapAlias: LinkedHashMap<Int, Set<Any>> = startKeyMap

/**
 * Through defaultKeyMapAlias and defaultKeyMap, this and the two fallback maps below all end at
 * the baseKeyMap instance.
 */
val fallbackKeyMap: Map<Int, Set<Any>> = defaultKeyMapAlias

val secondaryFallbackKeyMap: Map<Int, Set<Any>> = fallbackKeyMap

val tertiaryFallbackKeyMap: Map<Int, Set<Any>> = secondaryFallbackKeyMap
