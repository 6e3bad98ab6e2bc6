package com.alvalin.baselibrary.injection.module

import android.app.Activity
import com.alvalin.baselibrary.injection.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * A module to wrap the Activity state and expose it to the object graph.
 */
@Module
class ActivityModule(private val activity: Activity) {

    /**
     * Scoped to match ActivityComponent, so every request gets this same activity.
     */
    @ActivityScope
    @Provides
    fun provideActivity(): Activity = activity
}
