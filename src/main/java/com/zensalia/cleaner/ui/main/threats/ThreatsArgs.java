/*
 * Bundles the threats, the scan results and the dangerous-app list so they can be passed between
 * screens as one Parcelable. writeToParcel writes the three parts in a fixed order and
 * ParcelCreator reads them back in exactly that order, so changing one side without the other
 * misreads every later field.
 */
package com.zensalia.cleaner.ui.main.threats;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Checks;

import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;
import com.zensalia.cleaner.data.dto.Threats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThreatsArgs implements Parcelable {

    public static final Parcelable.Creator<ThreatsArgs> CREATOR = (Parcelable.Creator<ThreatsArgs>) new ParcelCreator();

    public final List<DangerousAppInfo> dangerousApps;
    public final Threats threats;
    public final ScanResultsDTO scanResults;

    /**
     * All three parts are required, so a ThreatsArgs read back from a parcel always has non-null
     * fields.
     */
    public ThreatsArgs(Threats threats, ScanResultsDTO scanResults, List<DangerousAppInfo> dangerousApps) {
        Checks.checkNotNullParameter("threats", threats);
        Checks.checkNotNullParameter("scanResults", scanResults);
        Checks.checkNotNullParameter("dangerousApps", dangerousApps);
        this.threats = threats;
        this.scanResults = scanResults;
        this.dangerousApps = dangerousApps;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Checks.checkNotNullParameter("out", out);
        // threats and then scanResults come first, matching the first two reads in
        // createFromParcel.
        threats.writeToParcel(out, i);
        scanResults.writeToParcel(out, i);
        // The app count is written first so the creator knows how many entries to read back
        List<DangerousAppInfo> list = this.dangerousApps;
        out.writeInt(list.size());
        Iterator<DangerousAppInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            DangerousAppInfo next = iterator.next();
            next.writeToParcel(out, i);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNullParameter("parcel", parcel);
            Threats threats = Threats.CREATOR.createFromParcel(parcel);
            ScanResultsDTO scanResults = ScanResultsDTO.CREATOR.createFromParcel(parcel);
            // The count written before the apps sets the loop length; with two apps the parcel
            // holds 2 followed by two DangerousAppInfo entries. A negative count makes the
            // ArrayList constructor throw.
            int size = parcel.readInt();
            ArrayList dangerousApps = new ArrayList(size);
            for (int i = 0; i != size; i++) {
                dangerousApps.add((DangerousAppInfo.CREATOR).createFromParcel(parcel));
            }
            return new ThreatsArgs(threats, scanResults, dangerousApps);
        }

        @Override
        public Object[] newArray(int size) {
            // Only allocates the typed array, whose entries stay null.
            return new ThreatsArgs[size];
        }

    }
}
