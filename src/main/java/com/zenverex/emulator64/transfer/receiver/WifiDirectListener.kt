/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.zenverex.emulator64.transfer.receiver

interface WifiDirectListener
