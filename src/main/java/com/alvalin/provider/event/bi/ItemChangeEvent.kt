/*
 * Wraps a single immutable ItemChange reference from the bean package.
 */
package com.alvalin.provider.event.bi

import com.alvalin.provider.event.bi.bean.ItemChange

class ItemChangeEvent(val item: ItemChange)
