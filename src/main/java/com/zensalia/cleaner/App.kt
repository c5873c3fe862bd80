package com.zensalia.cleaner

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import com.zensalia.cleaner.util.di.AppModuleDefinition
import com.zensalia.cleaner.util.di.adapterModule
import com.zensalia.cleaner.util.di.appModule
import com.zensalia.cleaner.util.di.repoModule
import com.zensalia.cleaner.util.di.viewModelModule
import com.zensalia.cleaner.util.receiver.PackageChangesReceiver
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Robolectric makes a new Application for each test in one JVM, while Koin's context is global.
        stopKoin()
        startKoin {
            // Set before the modules so definitions that need a Context get this application.
            androidContext(this@App)
            modules(appModule, module(moduleDeclaration = AppModuleDefinition), repoModule, adapterModule, viewModelModule)
        }
        // Android delivers package changes only to receivers registered while the app runs.
        registerReceiver(PackageChangesReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a package: URI, so a filter without this scheme matches
            // none of them.
            addDataScheme("package")
        })
    }
}
