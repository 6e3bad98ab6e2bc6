/*
 * Dagger scope for components that depend on an activity-scoped component.
 */
package com.alvalin.baselibrary.injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerComponentScope
