/*
 * Pairs a signature download URL with the file name that remains after the server's get_signature
 * prefix is removed.
 */
package app.scanner.engine;

public final class ScanSignature {
    public final String signatureUrl;
    public final String signature;

    public ScanSignature(String signatureUrl, String serverUrl) {
        this.signatureUrl = signatureUrl;
        signature = signatureUrl.replaceAll(serverUrl + "api/get_signature/", "");
    }
}
