/*
 * Gives common read access to the three signature hash maps and the load state. It is implemented
 * by both the raw resource database and the downloaded file database.
 */
package app.scanner.engine;

import java.util.HashMap;

public interface SignatureDatabase {
    HashMap<String, String> getHdbMap();

    HashMap<String, String> getHsbShortMap();

    int getSignatureCount();

    boolean hasFiles();

    HashMap<String, String> getHsbFullMap();

    boolean isReady();
}
