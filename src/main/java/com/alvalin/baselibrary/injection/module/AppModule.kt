/*
 * Wraps the BaseApplication passed at construction; DaggerAppComponent calls provideContext() once
 * and keeps the result, as @Singleton requests.
 */
package com.alvalin.baselibrary.injection.module

import android.content.Context
import com.alvalin.baselibrary.common.BaseApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the application context to AppComponent.
 */
@Module
class AppModule(private val context: BaseApplication) {

    @Singleton
    @Provides
    fun provideContext(): Context = context
}
