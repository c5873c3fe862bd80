/*
 * Enum of the two subscription states, paid and free, which also exposes the constants as
 * EnumEntries.
 */
package com.zensalia.cleaner.data.dto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum SubscriptionType {

    PAID,
    FREE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SubscriptionType> getEntries() {
        return ENTRIES;
    }

}
