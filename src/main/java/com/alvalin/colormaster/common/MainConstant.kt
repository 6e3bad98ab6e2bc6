/*
 * Declares MainConstant, whose companion object holds no members.
 */
package com.alvalin.colormaster.common

class MainConstant{
    companion object
}
