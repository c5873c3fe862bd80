package adapter

/** What a list row hands to its click listener. */
abstract class ItemClickEvent
