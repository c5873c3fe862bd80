package events

/** Marks the one-shot actions a view model sends to its screen. */
interface UiEvent
