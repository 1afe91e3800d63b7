/*
 * Declares an empty listener interface that has no members to implement.
 */
package com.valranex.common.listener

interface PageChangedListener {

}
