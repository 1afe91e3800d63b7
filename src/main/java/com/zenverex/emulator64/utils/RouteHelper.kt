/*
 * Declares an empty RouteHelper singleton object with no members or behavior.
 */
package com.zenverex.emulator64.utils

object RouteHelper
