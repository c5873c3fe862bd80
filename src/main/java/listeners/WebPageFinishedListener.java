package listeners;

/**
 * What a page-finished client is built with: the web binding's holder of the view model.
 */
public interface WebPageFinishedListener {
}
