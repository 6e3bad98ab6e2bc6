package com.alvalin.colormaster.data

/**
 * Equality and hashing compare the list element by element, order included.
 */
data class GamePogress(val list: List<Int>)
