package app.scanner.engine;

/**
 * What a bound client may ask of the real-time protection service.
 */
public interface ScanServiceController {
    /**
     * Checks again whether protection may run, and starts or stops watching accordingly.
     */
    void updateServiceState();
}
