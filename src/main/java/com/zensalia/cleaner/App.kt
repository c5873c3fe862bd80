package com.zensalia.cleaner

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Robolectric makes a new Application for each test in one JVM, while Koin's context is global.
        stopKoin()
        startKoin {
            androidContext(this@App)
        }
    }
}
