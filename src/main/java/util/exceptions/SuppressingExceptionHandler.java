/*
 * Attaches a suppressed exception to its cause, calling Throwable.addSuppressed when the detected
 * SDK level is 19 or higher or unknown and otherwise deferring to the base
 * PlatformImplementations.
 */
package util.exceptions;

import checks.Checks;

public class SuppressingExceptionHandler extends kotlin.internal.PlatformImplementations {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Checks.checkNotNullParameter("cause", cause);
        Checks.checkNotNullParameter("exception", exception);

        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown SDK version (no android.os.Build) also uses addSuppressed
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            // The SDK level is read by reflection once, when the class is initialized, so the
            // check also works where android.os.Build is absent; any failure leaves it null.
            Integer _sdkInt = null;
            try {
                var cls = Class.forName("android.os.Build$VERSION");
                var field = cls.getField("SDK_INT");
                var value = field.get(null);
                if (value instanceof Integer) {
                    _sdkInt = (Integer) value;
                }
            } catch (Throwable ignored) {
            }
            // Non-positive values count as unknown: an SDK_INT of 0 becomes null and so takes the
            // addSuppressed path.
            sdkInt = (_sdkInt != null && _sdkInt > 0)
                ? _sdkInt : null;
        }
    }
}
