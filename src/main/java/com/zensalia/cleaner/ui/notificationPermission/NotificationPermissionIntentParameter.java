/*
 * Carries the arguments of the notification-permission screen across a Parcel: an optional nested
 * StartScreenIntentParameter and a requestOnStart flag. writeToParcel and
 * ParcelCreator.createFromParcel must read and write the values in the same order, or the flag is
 * read from the wrong position.
 */
package com.zensalia.cleaner.ui.notificationPermission;

import checks.Checks;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensalia.cleaner.ui.main.acsessData.StartScreenIntentParameter;

public final class NotificationPermissionIntentParameter implements Parcelable {
    /**
     * Nullable. In the parcel it is written as a 0 or 1 presence marker, followed by the nested
     * parcel only when the marker is 1.
     */
    public final StartScreenIntentParameter startParameter;
    public final boolean requestOnStart;

    public static final Parcelable.Creator<NotificationPermissionIntentParameter> CREATOR = new ParcelCreator();

    public NotificationPermissionIntentParameter() {
        // Mask 3 has the bit 2 set, so this gives a null startParameter and requestOnStart false.
        this(false, 3);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Checks.checkNotNullParameter("out", out);
        if (this.startParameter == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.startParameter.writeToParcel(out, flags);
        }

        // Written after the nested parameter, and the creator reads it last as well. Any value
        // added here must be added at the same position in createFromParcel.
        out.writeInt(requestOnStart ? 1 : 0);
    }

    public NotificationPermissionIntentParameter(StartScreenIntentParameter startParameter, boolean requestOnStart) {
        this.startParameter = startParameter;
        this.requestOnStart = requestOnStart;
    }

    // Default-argument form: bit 2 of the mask means requestOnStart falls back to false
    public NotificationPermissionIntentParameter(boolean requestOnStart, int mask) {
        // startParameter is always null here. For example, (true, 0) keeps true, while (true, 2)
        // gives false.
        this(null, (mask & 2) != 0 ? false : requestOnStart);
    }

    public static final class ParcelCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Checks.checkNotNullParameter("parcel", parcel);
            // Java evaluates arguments left to right, so the marker and nested parameter are read
            // before the boolean, matching the write order.
            return new NotificationPermissionIntentParameter((StartScreenIntentParameter) (parcel.readInt() == 0 ? null : StartScreenIntentParameter.CREATOR.createFromParcel(parcel)), parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new NotificationPermissionIntentParameter[size];
        }
    }
}
