/*
 * Declares the store service contract injected into StorePresenter; it has no members.
 */
package com.galrinor.store.service

interface StoreService {
}
