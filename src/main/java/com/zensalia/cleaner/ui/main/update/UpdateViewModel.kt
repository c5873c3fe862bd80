/*
 * Runs the database update screen: it exposes a title and a loading flag as LiveData and reports
 * each step of the update as UpdateState actions through sendAction. onCreated sets the loading
 * flag from two permission checks. updateDatabase reads the signature URLs from preferences and
 * asks the database to download and save them. While that runs, the ViewModel observes the
 * database's progress LiveData and rewrites the title with a percentage. The observer is removed
 * on thrown failure, on full success, or when the ViewModel is cleared.
 */
package com.zensalia.cleaner.ui.main.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.repositories.DatabaseLoadResultState
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import app.data.DatabaseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import permissions.AlarmPermissionStates
import scan.app.ResourceProvider

class UpdateViewModel(
    private val prefRepository: PreferencesRepository,
    private val database: DatabaseRepository,
    val resourceProvider: ResourceProvider,
    private val states: AlarmPermissionStates,
) : BaseViewModel<UpdateState>(), Observer<Pair<Int, Int>> {

    /**
     * Starts as the updating title; progress updates and the update result replace it.
     */
    val titleState = MutableLiveData(resourceProvider.getString(R.string.update_updating_title))
    val title: LiveData<String> = titleState

    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    /**
     * Kept so the same LiveData can be detached later; it stays null until updateDatabase runs.
     */
    private var progress: LiveData<Pair<Int, Int>>? = null

    fun onCreated() {
        viewModelScope.launch {
            initializeViews()
        }
    }

    private suspend fun initializeViews() {
        // both permission checks are always queried before combining them
        val alarmPermissionGranted = states.isAlarmPermissionGranted()
        val fileAccessGranted = states.isFileAccessGranted()
        // Loading is true only when both permissions are granted.
        val loadingState = alarmPermissionGranted && fileAccessGranted
        // Writes only on a change, so observers get no repeated value.
        if (this.loadingState.value != loadingState) {
            this.loadingState.value = loadingState
        }
    }

    // loads the signature database from the configured urls and reports the result
    fun updateDatabase() {
        viewModelScope.launch {
            sendAction(UpdateState.Available.INSTANCE)
            // first() takes the current URL value and stops collecting the flow.
            val urls = prefRepository.databaseSignaturesUrl.first()

            runCatching {
                progress = database.progress
                // observeForever is used because a ViewModel has no lifecycle owner, so the
                // observer must be removed by hand.
                progress?.observeForever(this@UpdateViewModel)
                database.getAndSaveSignatures(urls)
            }.onFailure {
                progress?.removeObserver(this@UpdateViewModel)
                AppLogger.error("devuser updateDatabase", it)
                showUpdateFailure()
            }.onSuccess {
                // The first NETWORK_FAILURE or FAILURE result ends the launch; other states are
                // skipped.
                for (state in it) {
                    when (state) {
                        DatabaseLoadResultState.NETWORK_FAILURE -> {
                            titleState.value = resourceProvider.getString(R.string.update_failed_title)
                            sendAction(UpdateState.UpToDate.INSTANCE)
                            sendAction(UpdateState.Error(resourceProvider.getString(R.string.update_network_failure)))
                            return@launch
                        }
                        DatabaseLoadResultState.FAILURE -> {
                            showUpdateFailure()
                            return@launch
                        }
                        else -> Unit
                    }
                }
                progress?.removeObserver(this@UpdateViewModel)

                // Runs only when no result was a failure.
                prefRepository.setIsDatabaseLoadedLately(true)
                titleState.value = resourceProvider.getString(R.string.update_updated_title)
                sendAction(UpdateState.UpToDate.INSTANCE)
                sendAction(UpdateState.Message(resourceProvider.getString(R.string.update_successful)))
                // Observers get UpToDate, then the success message, then Checking, in that order.
                sendAction(UpdateState.Checking.INSTANCE)
                AppLogger.info("devuser updateDatabase success")
            }
        }
    }

    private fun showUpdateFailure() {
        titleState.value = resourceProvider.getString(R.string.update_failed_title)
        sendAction(UpdateState.UpToDate.INSTANCE)
        sendAction(UpdateState.Error(resourceProvider.getString(R.string.update_failure)))
    }

    override fun onChanged(progressPair: Pair<Int, Int>?) {
        if (progressPair == null) {
            return
        }
        // Integer percent, truncated: a pair (30, 120) gives 3000 / 120 = 25.
        val progress = progressPair.first * 100 / progressPair.second
        titleState.value = resourceProvider.getFormattedString(R.string.update_updating_title, progress)
    }

    override fun onCleared() {
        // observeForever keeps a reference to this ViewModel until it is removed, so it is
        // detached here.
        progress?.removeObserver(this)
    }
}
