/*
 * A shared do-nothing callback for places that need a no-argument function.
 */
package com.zensalia.cleaner.ui.main.mlFlow.threads

internal object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
