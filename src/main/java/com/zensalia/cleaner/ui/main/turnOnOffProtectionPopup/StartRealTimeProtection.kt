/*
 * Saves the auto-start state as on, then sends Idle followed by Stopped.
 */
package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup

suspend fun RealProtectionOnOffViewModel.startRealTimeProtection() {
    preferencesRepository.saveRealTimeProtectionAutoStartState(true)

    sendAction(TurnOnOffProtectionAction.Idle.INSTANCE)
    sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE)
}
