/*
 * Groups a list of Purchase items with version and update text fields.
 */
package com.galrinor.store.data.model

data class Purchases(
    val doc_version: String,
    val list: List<Purchase>,
    val update: String,
    val update_desc: String
)
