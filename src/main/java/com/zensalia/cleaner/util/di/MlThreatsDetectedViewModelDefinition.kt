/*
 * Builds an MlThreatsDetectedViewModel whose only dependency, a ResourceProvider, is resolved by
 * type from the Koin scope running this definition.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.ui.main.mlThreatsDetected.MlThreatsDetectedViewModel
import org.koin.core.definition.Definition
import scan.app.ResourceProvider

val MlThreatsDetectedViewModelDefinition: Definition<MlThreatsDetectedViewModel> = {
    MlThreatsDetectedViewModel(
        get<ResourceProvider>()
    )
}
