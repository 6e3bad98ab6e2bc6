/*
 * Declares an interface that has no members, so implementers need supply nothing.
 */
package com.galrinor.store.data.api

interface StoreApi {
}
