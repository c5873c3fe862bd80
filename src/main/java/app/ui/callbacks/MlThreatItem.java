/*
 * Value object for one ML threat row that pairs a title and file name with its ScannerFile, plus a
 * mutable blur flag.
 */
package app.ui.callbacks;

import com.zensalia.cleaner.data.dto.ScannerFile;

import checks.Checks;

public final class MlThreatItem {
    public final String heurTitle;
    public final String fileName;
    public final ScannerFile data;
    /**
     * isBlurred is the only mutable field and is part of equals and hashCode, so changing it while
     * the item sits in a hash-based collection leaves it under a stale hash.
     */
    public boolean isBlurred;

public MlThreatItem(String heurTitle, String fileName, ScannerFile data, boolean isBlurred) {
        // The three references are rejected if null, which lets hashCode call their hashCode
        // without null checks.
        Checks.checkNotNullParameter("heurTitle", heurTitle);
        Checks.checkNotNullParameter("fileName", fileName);
        Checks.checkNotNullParameter("data", data);
        this.heurTitle = heurTitle;
        this.fileName = fileName;
        this.data = data;
        this.isBlurred = isBlurred;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test accepts subclasses and rejects null in one step.
        if (!(other instanceof MlThreatItem)) {
            return false;
        }

        other = (MlThreatItem) other;

        if (!Checks.areEqual(
                this.heurTitle, ((MlThreatItem) other).heurTitle)
        ) {
            return false;
        }
        if (!Checks.areEqual(this.fileName, ((MlThreatItem) other).fileName)) {
            return false;
        }
        if (!Checks.areEqual(this.data, ((MlThreatItem) other).data)) {
            return false;
        }
        if (this.isBlurred != ((MlThreatItem) other).isBlurred) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31; the flag adds 1231 for true
        // and 1237 for false, the same values as Boolean.hashCode, so the flag alone changes the
        // result by 6.
        return (
                ((((this.heurTitle.hashCode() * 31) + this.fileName.hashCode()) * 31) + this.data
                        .hashCode()) * 31+ (this.isBlurred ? 1231 : 1237)
        );
    }

    @Override
    public String toString() {
        return "MlThreatItem(heurTitle=" + this.heurTitle + ", fileName=" + this.fileName +
                ", data=" + this.data + ", isBlurred=" + this.isBlurred + ")";
    }
}
