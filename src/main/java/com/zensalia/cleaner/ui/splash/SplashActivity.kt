/*
 * Splash screen that binds activity_splash to SplashViewModel. It routes the view model's actions
 * to SplashActionObserver and mirrors updateCounter onto the progress bar. Progress starts at 20,
 * then viewModel.onCreate begins loading and raises it.
 */
package com.zensalia.cleaner.ui.splash

import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.binding.ProgressBindingBase
import com.zensalia.cleaner.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import splashobservers.SplashActionObserver

@Suppress("DEPRECATION")
class SplashActivity : BaseActivity() {
    companion object {
        const val defaultRequestCode = 0
    }

    private val viewModel: SplashViewModel by viewModel()
    private lateinit var binding: ProgressBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        binding.viewModel = viewModel

        // Observers are attached before viewModel.onCreate starts loading, so its actions and
        // progress values have a receiver.
        viewModel.events.observe(this, SplashActionObserver(this))

        viewModel.updateCounter.observe(this) {
            // Animated progress is only available from API 24
            if (Build.VERSION.SDK_INT >= 24) {
                binding.progressBar.setProgress(it, true)
            } else {
                binding.progressBar.setProgress(it)
            }
        }

        // LiveData delivers only to active observers, so this 20 reaches the bar once the activity
        // is started.
        viewModel.updateCounter.value = 20

        viewModel.onCreate()


    }


}
