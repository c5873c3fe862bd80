/*
 * Models the stages of a scan as a fixed set of states. Idle, Scanning and Cancelled are stateless
 * singletons, while Progress and the two completion states carry data. Unlike the nearby UI event
 * types, it implements no interface, so it is a plain value type.
 */
package com.zensalia.cleaner.util.scanner;

import checks.Checks;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;
import com.zensalia.cleaner.data.dto.ThreatInfo;

import java.util.List;

public abstract class ScanState {

    public static final class Completed extends ScanState {
        /**
         * Not null-checked, so results may be null.
         */
        public final ScanResultsDTO results;

        public Completed(ScanResultsDTO results) {
            this.results = results;
        }
    }

    public static final class CompletedWithThreats extends ScanState {
        public final ScanResultsDTO results;
        public final List<ThreatInfo> threats;
        public final List<DangerousAppInfo> dangerousApps;

        /**
         * threats and dangerousApps are rejected when null, but results may be null. The lists are
         * stored by reference as given.
         */
        public CompletedWithThreats(List<ThreatInfo> threats, List<DangerousAppInfo> dangerousApps, ScanResultsDTO results) {
            super();
            Checks.checkNotNullParameter("threats", threats);
            Checks.checkNotNullParameter("dangerousApps", dangerousApps);
            this.threats = threats;
            this.dangerousApps = dangerousApps;
            this.results = results;
        }
    }

    public static final class Idle extends ScanState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Progress extends ScanState {
        /**
         * No range check is made, so any float, including a negative value or NaN, is stored as
         * passed.
         */
        public final float progress;

        public Progress(float progress) {
            super();

            this.progress = progress;
        }
    }

    public static final class Cancelled extends ScanState {
        public static final ScanState.Cancelled INSTANCE = new ScanState.Cancelled();
    }

    public static final class Scanning extends ScanState {
        public static final Scanning INSTANCE = new Scanning();
    }
}
