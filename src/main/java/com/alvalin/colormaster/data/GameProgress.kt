/*
 * Wraps a list of integers in a data class, so two instances with equal lists compare equal.
 */
package com.alvalin.colormaster.data

data class GameProgress(val list: List<Int>)
