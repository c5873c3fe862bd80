/*
 * Typed DataStore preference keys shared by the data layer. Each pairs a stored name with a value
 * type, covering flags, counters, subscription details, a start timestamp and identifiers.
 */
package app.data;

import androidx.datastore.preferences.core.Preferences;

import androidx.datastore.preferences.core.PreferencesKeys;

public final class PreferenceKeys {
    /**
     * A key is identified by its name string, so changing any name below leaves previously saved
     * values unreachable.
     */
    public static final Preferences.Key<Boolean> autostart = new Preferences.Key<>("autostart");
    /**
     * String keys are built through PreferencesKeys.stringKey, the rest through the Key constructor directly.
     */
    public static final Preferences.Key<String> uuid = PreferencesKeys.stringKey("UUID_KEY");
    public static final Preferences.Key<Boolean> userRatedApp = new Preferences.Key<>("IS_USER_RATED_APP");
    /**
     * These counters are stored as integers and reading them through a key of another type does
     * not match the saved entry.
     */
    public static final Preferences.Key<Integer> askedFileAccessCount = new Preferences.Key<>("ASKED_INITIALLY_FILE_ACCESS_COUNT");
    public static final Preferences.Key<Integer> askedAlarmPermissionCount = new Preferences.Key<>("ASKED_INITIALLY_ALARM_PERMISSION_COUNT");
    public static final Preferences.Key<Integer> askedNotificationPermissionCount = new Preferences.Key<>("ASKED_INITIALLY_NOTIFICATION_PERMISSION_COUNT");
    /**
     * Integer count of saved database signature URLs.
     */
    public static final Preferences.Key<Integer> databaseSignatureUrlsCount = new Preferences.Key<>("DATABASE_SIGNATURE_URLS_COUNT_KEY");
    public static final Preferences.Key<String> subscriptionId = PreferencesKeys.stringKey("SUBSCRIPTION_ID_KEY");
    public static final Preferences.Key<String> subscriptionTitle = PreferencesKeys.stringKey("SUBSCRIPTION_TITLE_KEY");
    /**
     * Price is stored as a Double, while period and trial period below are integers.
     */
    public static final Preferences.Key<Double> subscriptionPrice = new Preferences.Key<>("SUBSCRIPTION_PRICE_KEY");
    public static final Preferences.Key<Integer> subscriptionPeriod = new Preferences.Key<>("SUBSCRIPTION_PERIOD_KEY");
    public static final Preferences.Key<String> subscription = PreferencesKeys.stringKey("SUBSCRIPTION_SUBSCRIPTION_KEY");
    public static final Preferences.Key<Integer> subscriptionTrialPeriod = new Preferences.Key<>("SUBSCRIPTION_TRIAL_PERIOD_KEY");
    /**
     * Boolean flags read as absent until first written, so callers must choose a default.
     */
    public static final Preferences.Key<Boolean> initialUpdatedDatabaseExecuted = new Preferences.Key<>("IS_INITIAL_UPDATED_DATABASE_EXECUTED");
    public static final Preferences.Key<Boolean> databaseLoadedLately = new Preferences.Key<>("IS_DATABASE_LOADED_LATELY");
    /**
     * Long value; the stored name keeps its existing spelling because it identifies existing data.
     */
    public static final Preferences.Key<Long> subscriptionStartTime = new Preferences.Key<>("SUBSCRIPTION_START_TIME_MILLSECONDS");
    /**
     * Name spelling likewise stays as is to keep existing entries readable.
     */
    public static final Preferences.Key<Boolean> referrerParameterSent = new Preferences.Key<>("IS_REFERRER_PARAMETER_SEND");
    public static final Preferences.Key<String> installTrafficSource = PreferencesKeys.stringKey("INSTALL_TRAFFIC_SOURCE");
    /**
     * Integer counter of successful scans.
     */
    public static final Preferences.Key<Integer> successfulScansCount = new Preferences.Key<>("SUCCESSFUL_SCANS_COUNT");
    /**
     * Flow type kept as an integer code.
     */
    public static final Preferences.Key<Integer> currentFlowType = new Preferences.Key<>("CURRENT_FLOW_TYPE");
}
