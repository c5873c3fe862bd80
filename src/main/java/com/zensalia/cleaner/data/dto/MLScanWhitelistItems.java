/*
 * Wraps a list of strings passed in at construction; getList returns that same reference, not a
 * copy.
 */
package com.zensalia.cleaner.data.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class MLScanWhitelistItems {

    private final List<String> list;

    public MLScanWhitelistItems(List<String> list) {
        this.list = list;
    }

    public final List<String> getList() {
        return this.list;
    }

}
