package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A binding's pull-to-refresh callback: it passes its id to the binding that handles the refresh.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
  public final RefreshCallback callback;

  public RefreshHandler(RefreshCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onRefresh() {
    // Every refresh passes id 1; the receiving binding tells its callbacks apart by this id.
    callback.onRefresh(1);
  }

  public interface RefreshCallback {
    void onRefresh(int sourceId);
  }
}
