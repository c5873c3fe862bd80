package app.data;

import androidx.activity.l_2;

import prefs.PreferenceStore;

public final class PreferenceKeys {
    /**
     * Keys pair a stored name with a value type; renaming a stored string orphans values already
     * saved under the old name, and changing a type breaks reading them back.
     */
    public static final PreferenceStore.Key<Boolean> autostart = new PreferenceStore.Key<>("autostart");
    /**
     * String keys are built through l_2.k, the rest through the Key constructor directly.
     */
    public static final PreferenceStore.Key<String> uuid = l_2.k("UUID_KEY");
    public static final PreferenceStore.Key<Boolean> userRatedApp = new PreferenceStore.Key<>("IS_USER_RATED_APP");
    /**
     * The three ASKED_INITIALLY counters hold how many times each permission prompt was shown, as
     * integers.
     */
    public static final PreferenceStore.Key<Integer> askedFileAccessCount = new PreferenceStore.Key<>("ASKED_INITIALLY_FILE_ACCESS_COUNT");
    public static final PreferenceStore.Key<Integer> askedAlarmPermissionCount = new PreferenceStore.Key<>("ASKED_INITIALLY_ALARM_PERMISSION_COUNT");
    public static final PreferenceStore.Key<Integer> askedNotificationPermissionCount = new PreferenceStore.Key<>("ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT");
    public static final PreferenceStore.Key<Integer> databaseSignatureUrlsCount = new PreferenceStore.Key<>("DATABASE_SIGNATURE_URLS_COUNT_KEY");
    public static final PreferenceStore.Key<String> subscriptionId = l_2.k("SUBSCRIPTION_ID_KEY");
    public static final PreferenceStore.Key<String> subscriptionTitle = l_2.k("SUBSCRIPTION_TITLE_KEY");
    public static final PreferenceStore.Key<Double> subscriptionPrice = new PreferenceStore.Key<>("SUBSCRIPTION_PRICE_KEY");
    public static final PreferenceStore.Key<Integer> subscriptionPeriod = new PreferenceStore.Key<>("SUBSCRIPTION_PERIOD_KEY");
    public static final PreferenceStore.Key<String> subscription = l_2.k("SUBSCRIPTION_SUBSCRIPTION_KEY");
    public static final PreferenceStore.Key<Integer> subscriptionTrialPeriod = new PreferenceStore.Key<>("SUBSCRIPTION_TRIAL_PERIOD_KEY");
    public static final PreferenceStore.Key<Boolean> initialUpdatedDatabaseExecuted = new PreferenceStore.Key<>("IS_INITIAL_UPDATED_DATABASE_EXECUTED");
    public static final PreferenceStore.Key<Boolean> databaseLoadedLately = new PreferenceStore.Key<>("IS_DATABASE_LOADED_LATELY");
    /**
     * Start time is a Long in milliseconds, matching the stored name's unit, so store only
     * millisecond values here.
     */
    public static final PreferenceStore.Key<Long> subscriptionStartTime = new PreferenceStore.Key<>("SUBSCRIPTION_START_TIME_MILLSECONDS");
    /**
     * The stored spelling SEND differs from the field name and must stay as is to read existing
     * values.
     */
    public static final PreferenceStore.Key<Boolean> referrerParameterSent = new PreferenceStore.Key<>("IS_REFERRER_PARAMETER_SEND");
    public static final PreferenceStore.Key<String> installTrafficSource = l_2.k("INSTALL_TRAFFIC_SOURCE");
    public static final PreferenceStore.Key<Integer> successfulScansCount = new PreferenceStore.Key<>("SUCCESSFUL_SCANS_COUNT");
    public static final PreferenceStore.Key<Integer> currentFlowType = new PreferenceStore.Key<>("CURRENT_FLOW_TYPE");
}
