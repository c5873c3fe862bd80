/*
 * Declares the common shape of the threats screen binding: the four views a concrete subclass
 * passes to its constructor, the view model it receives through setViewModel, and a static inflate
 * that builds the binding from the threats layout.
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

import com.zensalia.cleaner.ui.main.threats.ThreatsViewModel;

public abstract class BaseThreatsBinding extends ShortNameBinding {

    public static final int DEFAULT_INDEX = 0;
    public ThreatsViewModel viewModel;
    public final AppCompatButton primaryButton;
    public final RecyclerView itemsList;
    public final AppCompatButton secondaryButton;
    public final TextView descriptionText;

    /**
     * The views are stored exactly as given and are final, so the subclass decides which inflated
     * view fills each role.
     */
    public BaseThreatsBinding(Object bindingComponent, View root, AppCompatButton primaryButton, RecyclerView itemsList, AppCompatButton secondaryButton, TextView descriptionText) {
        // two observed LiveData fields
        super(bindingComponent, root, 2);
        this.primaryButton = primaryButton;
        this.itemsList = itemsList;
        this.secondaryButton = secondaryButton;
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(ThreatsViewModel viewModel);


    /**
     * Inflates R.layout.fragment_threats through the data binding library with no binding
     * component and returns the result typed as this base class; attachToRoot is passed through
     * unchanged.
     */
    public static BaseThreatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<BaseThreatsBinding>inflateInternal(inflater, R.layout.fragment_threats, root, attachToRoot, null);
    }
}
