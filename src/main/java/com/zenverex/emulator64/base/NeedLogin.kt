package com.zenverex.emulator64.base

/**
 * Marks an activity that only a logged-in user may open; launchActivity checks it at run time and
 * asks for a login instead of starting the activity.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NeedLogin
