package com.zensalia.cleaner.common.utils.permissions;

/**
 * Outcome of a runtime permission check: granted, denied with a rationale to show, not asked yet,
 * or denied for good (only the settings screen can grant it).
 */
public enum CheckPermissionResult {
    /**
     * The constants follow the four outcomes in the order the doc above lists them.
     */
    Granted, DeniedWithReason, DeniedNotReason, ShowSettingsDialog
}
