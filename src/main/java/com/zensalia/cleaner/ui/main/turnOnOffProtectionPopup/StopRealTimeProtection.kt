/*
 * Saves the auto-start state as off, then sends Idle followed by Stopped.
 */
package com.zensalia.cleaner.ui.main.turnOnOffProtectionPopup

suspend fun RealProtectionOnOffViewModel.stopRealTimeProtection() {
    preferencesRepository.saveRealTimeProtectionAutoStartState(false)

    sendAction(TurnOnOffProtectionAction.Idle.INSTANCE)
    sendAction(TurnOnOffProtectionAction.Stopped.INSTANCE)
}
