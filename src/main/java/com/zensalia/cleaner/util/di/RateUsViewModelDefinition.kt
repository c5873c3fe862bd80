/*
 * Builds a RateUsViewModel from the Koin scope's PreferencesRepository and Schedulers, resolved by
 * type and passed in constructor order.
 */
package com.zensalia.cleaner.util.di

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.ui.rateUs.RateUsViewModel
import scheduling.Schedulers
import org.koin.core.definition.Definition

val RateUsViewModelDefinition: Definition<RateUsViewModel> = {
    RateUsViewModel(
        get<PreferencesRepository>(),
        get<Schedulers>()
    )
}
