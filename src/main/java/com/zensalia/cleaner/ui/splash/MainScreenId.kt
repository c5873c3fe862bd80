package com.zensalia.cleaner.ui.splash

/** The screen MainActivity opens on; its ordinal travels as the START_SCREEN_ID_KEY extra. */
enum class MainScreenId { SUBSCRIPTION, START }
