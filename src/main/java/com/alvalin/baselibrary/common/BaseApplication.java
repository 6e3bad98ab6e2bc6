/*
 * Sets the static context first, then builds the app-wide Dagger component from an AppModule
 * wrapping this instance, then starts ARouter, all during Application.onCreate.
 */
package com.alvalin.baselibrary.common;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvalin.baselibrary.injection.component.AppComponent;
import com.alvalin.baselibrary.injection.component.DaggerAppComponent;
import com.alvalin.baselibrary.injection.module.AppModule;

/**
 * Keeps the application context, builds the AppComponent and initialises ARouter.
 */
public class BaseApplication extends Application {

    public static Context context;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component and ARouter start, so code run during startup can read it; the
        // static field stays null until this line runs.
        context = this;
        initAppInjection();
        ARouter.init(this);
    }

    private void initAppInjection() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static Context getContext() {
        return context;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
