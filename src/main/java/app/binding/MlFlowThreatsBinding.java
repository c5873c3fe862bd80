/*
 * Abstract binding for a threats screen. It exposes a close button, an action button, two
 * RecyclerViews (threatsList and skippedList), an empty-state text and a footer text, along with
 * the view model field. A subclass supplies setViewModel and passes the views in through this
 * constructor; no inflate helper is declared here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.ui.main.mlFlow.threads.MLFlowThreatsViewModel;

public abstract class MlFlowThreatsBinding extends ViewDataBinding {

    public MLFlowThreatsViewModel viewModel;

    public MlFlowThreatsBinding(Object obj, View view, AppCompatButton appCompatButton, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, AppCompatButton appCompatButton2, TextView textView2) {
        // Five observed-field slots are reserved for the subclass's LiveData registrations.
        super(obj, view, 5);

        this.closeButton = appCompatButton;
        this.threatsList = recyclerView;
        this.skippedList = recyclerView2;
        this.emptyText = textView;
        this.actionButton = appCompatButton2;
        this.footerText = textView2;
    }

    public abstract void setViewModel(MLFlowThreatsViewModel mLFlowThreatsViewModel);


    public final AppCompatButton closeButton;
    public final RecyclerView threatsList;
    public final RecyclerView skippedList;
    public final TextView emptyText;
    public final AppCompatButton actionButton;
    public final TextView footerText;

    public static final int EMPTY_FLAG = 0;

}
