package com.zenverex.emulator64

/**
 * Game categories of the classify tab. Several tiles join two categories into one filter
 * (ClassifyFragment.joinCategories), e.g. ACTION1 and ACTION2 for role-playing games.
 */
enum class Category {
    ACTION,
    SPORTS,
    ACTION1,
    ACTION2,
    RACING,
    FIGHTER,
    SHOOTER1,
    SHOOTER2,
    PUZZLE1,
    PUZZLE2;

    /**
     * The key the catalogue server knows the category by: its name.
     */
    val id: String
        get() = name
}
