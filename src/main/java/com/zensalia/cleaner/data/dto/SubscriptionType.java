package com.zensalia.cleaner.data.dto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import enums.EnumEntries;

import kotlin.enums.a_2;

/**
 * Kept from shrinking so constant names stay stable wherever they are stored or matched by name.
 */
@Keep
public enum SubscriptionType {

    PAID,
    FREE;

    private static final EnumEntries $ENTRIES = a_2.a(values());

    @NonNull
    public static EnumEntries<SubscriptionType> getEntries() {
        return $ENTRIES;
    }

}
