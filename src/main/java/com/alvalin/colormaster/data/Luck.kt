/*
 * Immutable record of one luck entry: id, type, count, colors, probability.
 */
package com.alvalin.colormaster.data

data class Luck(
    val id: String,
    val type: Int,
    val count: Int,
    val color: String,
    val text_color: String,
    val probability: Float
)
