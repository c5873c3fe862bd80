/*
 * Builds a ScanResultsViewModel whose single dependency, AlarmPermissionStates, is resolved from
 * the Koin scope running this definition.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.ui.main.scanResults.ScanResultsViewModel
import permissions.AlarmPermissionStates
import org.koin.core.definition.Definition

val ScanResultsViewModelDefinition: Definition<ScanResultsViewModel> = {
    ScanResultsViewModel(get<AlarmPermissionStates>())
}
