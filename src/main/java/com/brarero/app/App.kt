package com.brarero.app

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.home.HomeModuleInit
import com.brarero.user.UserModuleInit
import di.AppComponent
import generated.ComponentSource
import kotlin.jvm.internal.AppGlobals

/**
 * The application: at launch it starts the modules (their services), the router and the
 * injection component the Hilt_* screens take their dependencies from. The backend's base URL is
 * the setting of http.ApiConfig.
 */
class App : Application(), ComponentSource {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        AppGlobals.init(this)
        component = AppComponent(this)
        // The services first: the router's login interceptor asks the user service.
        UserModuleInit().init()
        HomeModuleInit().init()
        ARouter.init(this)
    }

    override fun generatedComponent(): Any = component
}
