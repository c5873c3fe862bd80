package listener;

/**
 * What a click listener holds: the binding's click callback.
 */
public interface ClickHandler {
}
