/*
 * Abstract binding for the scan-results layout: it holds three buttons (scan, clean, boost), six
 * TextViews for the title, junk size, cache size, privacy, battery and footer, and the
 * ScanResultsViewModel; inflate builds the concrete binding from R.layout.fragment_scan_results.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.main.scanResults.ScanResultsViewModel;

public abstract class ScanResultsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatButton scanButton;

    public final TextView scanTitleText;

    public final AppCompatButton cleanButton;

    public final TextView junkSizeText;

    public final TextView cacheSizeText;

    public final TextView privacyText;

    public final TextView batteryText;

    public final AppCompatButton boostButton;

    public final TextView footerText;

    /**
     * Assigned by the subclass's setViewModel.
     */
    public ScanResultsViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public ScanResultsBinding(Object dataBindingComponent, View root, AppCompatButton scanButton,
            TextView scanTitleText, AppCompatButton cleanButton, TextView junkSizeText,
            TextView cacheSizeText, TextView privacyText, TextView batteryText,
            AppCompatButton boostButton, TextView footerText) {
        // 7 reserves seven observable local field slots, so the concrete binding can observe up to
        // seven LiveData or observable fields, each under its own local id.
        super(dataBindingComponent, root, 7);
        this.scanButton = scanButton;
        this.scanTitleText = scanTitleText;
        this.cleanButton = cleanButton;
        this.junkSizeText = junkSizeText;
        this.cacheSizeText = cacheSizeText;
        this.privacyText = privacyText;
        this.batteryText = batteryText;
        this.boostButton = boostButton;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable ScanResultsViewModel viewModel);


    /**
     * A null component selects the default data binding component, and attachToRoot decides
     * whether the inflated view is added to root.
     */
    public static ScanResultsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<ScanResultsBinding>inflateInternal(inflater, R.layout.fragment_scan_results, root, attachToRoot, null);
    }
}
