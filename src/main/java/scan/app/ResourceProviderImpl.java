/*
 * Answers resource lookups from a held Context and checks each platform return value for null
 * before handing it out.
 */
package scan.app;

import android.content.Context;
import android.content.res.Resources;

import com.zensalia.cleaner.R;

import java.util.Arrays;

import checks.Checks;

import androidx.core.content.ContextCompat;

public final class ResourceProviderImpl implements ResourceProvider {

    public final Context context;

    public ResourceProviderImpl(Context context) {
        Checks.checkParameterNotNull("context", context);
        this.context = context;
    }

    @Override
    public int getPrimaryColor(){
        // ContextCompat resolves the color consistently across API levels, using the context's
        // theme where the platform supports it.
        return ContextCompat.getColor(context, R.color.primary);
    }

    @Override
    public String getString(int resId) {
        String string = context.getString(resId);
        Checks.checkExpressionNotNull("getString(...)", string);
        return string;
    }

    @Override
    public String getFormattedString(int resId, Object... formatArgs) {
        // The arguments are copied into a fresh array and then formatted by Context.getString with
        // String.format rules, e.g. "%1$d files" with 3 gives "3 files".
        Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
        String string =context.getString(resId, args);
        Checks.checkExpressionNotNull("getString(...)", string);
        return string;
    }

    @Override
    public Resources getResources(){
        Resources resources = context.getResources();
        Checks.checkExpressionNotNull("getResources(...)", resources);
        return resources;
    }

}
