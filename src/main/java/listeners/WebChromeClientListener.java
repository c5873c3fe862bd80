package listeners;

/**
 * What a progress client is built with: the web binding's holder of the view model.
 */
public interface WebChromeClientListener {
}
