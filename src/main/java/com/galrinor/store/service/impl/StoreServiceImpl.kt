/*
 * Provides an injectable StoreService implementation with no members, built through its @Inject
 * constructor.
 */
package com.galrinor.store.service.impl

import com.galrinor.store.service.StoreService
import javax.inject.Inject

class StoreServiceImpl
@Inject
constructor() : StoreService {
}
