/*
 * Abstract binding for the dangerous-apps layout. It holds the app list RecyclerView, the
 * empty-state text, the retry button and the view model, which a subclass binds through
 * setViewModel. The inflate helper inflates fragment_dangerous_apps and returns the binding
 * created for it, attached to root only when attachToRoot is true.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsViewModel;

public abstract class DangerousAppsBinding extends ViewDataBinding {

    public DangerousAppsViewModel viewModel;

    public DangerousAppsBinding(Object obj, View view, RecyclerView recyclerView, TextView textView, AppCompatButton appCompatButton) {
        // Two observed-field slots are reserved, one for each LiveData the subclass registers.
        super(obj, view, 2);

        this.appList = recyclerView;
        this.emptyText = textView;
        this.retryButton = appCompatButton;
    }

    public abstract void setViewModel(DangerousAppsViewModel dangerousAppsViewModel);


    public static DangerousAppsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<DangerousAppsBinding>inflateInternal(inflater, R.layout.fragment_dangerous_apps, root, attachToRoot, null);
    }

    public final RecyclerView appList;
    public final TextView emptyText;
    public final AppCompatButton retryButton;

    public static final int EMPTY_FLAG = 0;

}
