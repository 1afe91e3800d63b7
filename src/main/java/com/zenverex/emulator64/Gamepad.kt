package com.zenverex.emulator64

// Base key map: D-pad, A/B, select and start
val baseKeyMap = mapOf(
    19 to emptySet<Any>(),
    20 to emptySet<Any>(),
    21 to emptySet<Any>(),
    22 to emptySet<Any>(),
    96 to emptySet<Any>(),
    97 to emptySet<Any>(),
    109 to emptySet<Any>(),
    108 to emptySet<Any>()
)

// Base key map plus the A, B, C, X, Y and Z buttons
val extendedKeyMap: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    // Keys 96 and 97 already come from baseKeyMap, so putting them again keeps their first place
    // in iteration order; only 98 to 101 are appended after 108.
    putAll(
        mapOf(
            96 to emptySet<Any>(),
            97 to emptySet<Any>(),
            98 to emptySet<Any>(),
            99 to emptySet<Any>(),
            100 to emptySet<Any>(),
            101 to emptySet<Any>()
        )
    )
}

/**
 * Same instance as extendedKeyMap, not a copy, so a change made through either name shows in both.
 */
val extendedKeyMapAlias: LinkedHashMap<Int, Set<Any>> = extendedKeyMap

val baseKeyMapAlias: Map<Int, Set<Any>> = baseKeyMap

// Additional maps used by different input configurations
val keyMapWithStickKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    putAll(
        mapOf(
            99 to emptySet<Any>(),
            100 to emptySet<Any>(),
            102 to emptySet<Any>(),
            103 to emptySet<Any>(),
            104 to emptySet<Any>(),
            105 to emptySet<Any>()
        )
    )
}

val keyMapWithStartKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    putAll(
        mapOf(
            99 to emptySet<Any>(),
            100 to emptySet<Any>(),
            102 to emptySet<Any>(),
            103 to emptySet<Any>()
        )
    )
}

val keyMapWithShoulderKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(baseKeyMap).apply {
    putAll(
        mapOf(
            102 to emptySet<Any>(),
            103 to emptySet<Any>()
        )
    )
}

val defaultKeyMap: Map<Int, Set<Any>> = baseKeyMap

/**
 * Copying into a new LinkedHashMap keeps putAll from changing baseKeyMap, which defaultKeyMap
 * refers to.
 */
val keyMapWithExtraKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(defaultKeyMap).apply {
    putAll(
        mapOf(
            99 to emptySet<Any>(),
            100 to emptySet<Any>(),
            102 to emptySet<Any>(),
            103 to emptySet<Any>(),
            106 to emptySet<Any>()
        )
    )
}

/**
 * Shares the keyMapWithStartKeys instance.
 */
val startKeyMap: LinkedHashMap<Int, Set<Any>> = keyMapWithStartKeys

val keyMapWithMenuKeys: LinkedHashMap<Int, Set<Any>> = LinkedHashMap(defaultKeyMap).apply {
    putAll(
        mapOf(
            104 to emptySet<Any>(),
            102 to emptySet<Any>(),
            103 to emptySet<Any>()
        )
    )
}

val defaultKeyMapAlias: Map<Int, Set<Any>> = defaultKeyMap

val startKeyMapAlias: LinkedHashMap<Int, Set<Any>> = startKeyMap

/**
 * This chain of aliases resolves to the baseKeyMap instance itself.
 */
val fallbackKeyMap: Map<Int, Set<Any>> = defaultKeyMapAlias

val secondaryFallbackKeyMap: Map<Int, Set<Any>> = fallbackKeyMap

val tertiaryFallbackKeyMap: Map<Int, Set<Any>> = secondaryFallbackKeyMap
