/*
 * Wraps an ordered list of Luck entries in one immutable value.
 */
package com.alvalin.colormaster.data

data class LuckData(
    val list: List<Luck>
)
