/*
 * Declares a class with no members that Dagger can construct through its injectable constructor.
 */
package com.galrinor.store.data.repository

import javax.inject.Inject

class StoreRepository @Inject constructor() {
}
