/*
 * Exposes a Koin-injected ServiceRestarter so the boot receiver can restart it.
 */
package com.zensalia.cleaner.util.receiver

import app.scanner.engine.ServiceRestarter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinBootCompletedReceiver : KoinComponent {

    val scanSettings: ServiceRestarter by inject()

}
