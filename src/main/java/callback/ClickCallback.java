package callback;

import android.view.View;

import listener.ClickHandler;

/**
 * A binding's click callback: it carries the binding that handles the click and the id of the
 * clicked view, which the binding's onClick switches on.
 */
public final class ClickCallback implements ClickHandler, View.OnClickListener {
  public final Listener target;

  public final int item;

  /**
   * Both values are fixed at construction; a click passes on the stored id, never the View.
   */
  public ClickCallback(Listener target, int item) {
    this.target = target;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    target.onClick(item);
  }

  public interface Listener {
    void onClick(int sourceId);
  }
}
