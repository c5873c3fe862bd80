package signatures;

/**
 * A signature database bundled as a raw resource; the file name decides the format (.hdb or .hsb).
 */
public final class RawSignatureFile {
    public final int rawResId;
    public final String fileName;

    /**
     * Neither value is checked here; a name without either extension passes through.
     */
    public RawSignatureFile(int rawResId, String fileName) {
        this.rawResId = rawResId;
        this.fileName = fileName;
    }
}
