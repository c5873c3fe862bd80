package com.zensalia.cleaner.data.repositories

/**
 * Result of downloading one signature database. The two failures stand at ordinals 2 and 3,
 * which the update job reads as a failed update.
 */
enum class DatabaseLoadResultState {
    LOADED,
    NOT_CHANGED,
    /**
     * Keep both failures last; reordering shifts their ordinals and changes how updates are
     * judged.
     */
    NETWORK_FAILURE,
    FAILURE
}
