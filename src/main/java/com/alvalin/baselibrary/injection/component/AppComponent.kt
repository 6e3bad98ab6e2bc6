/*
 * Root singleton Dagger graph built from AppModule; only context() is visible to components that
 * depend on it.
 */
package com.alvalin.baselibrary.injection.component

import android.content.Context
import com.alvalin.baselibrary.injection.module.AppModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    // Expose to children components
    fun context(): Context
}
