/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.zenverex.emulator64.transfer

class TransferHelper {

}
