/*
 * Immutable holder of two nullable Double scores, suspicious and malware.
 */
package com.zensalia.cleaner.data.dto;

import androidx.annotation.Keep;

@Keep
public final class MLScanProfile {

    /**
     * Boxed Double, so either score may be null and callers must check before unboxing.
     */
    private final Double suspicious;
    private final Double malware;

    public MLScanProfile(Double suspicious, Double malware) {
        this.suspicious = suspicious;
        this.malware = malware;
    }

    public final Double getMalware() {
        return malware;
    }

    public final Double getSuspicious() {
        return suspicious;
    }

}
