/*
 * Holds one purchasable store item as an immutable Kotlin data class, which generates value-based
 * equality and copy.
 */
package com.galrinor.store.data.model

data class Purchase(
    val brush: Int,
    val bucket: Int,
    val coin: Int,
    val ext: String,
    val hint: Int,
    val id: String,
    val off: Int,
    val price: String,
    val purchase_name: String,
    val remove_ads: Boolean,
    val tag: String,
    val type: Int
)
