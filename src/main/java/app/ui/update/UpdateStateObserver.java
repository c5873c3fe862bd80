/*
 * Unwraps each update-state event and drives the update screen. An available update spins the
 * binding's image endlessly and an up-to-date state stops it. Error and message states show their
 * text, and a checking state leaves the screen. The fragment passed at construction is the only
 * state held.
 */
package app.ui.update;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.Observer;

import app.binding.UpdateBindingBase;

import com.zensalia.cleaner.ui.main.update.UpdateFragment;
import com.zensalia.cleaner.ui.main.update.UpdateState;

import events.ViewEventHolder;
import androidx.navigation.fragment.NavHostFragment;

import checks.Checks;

public final class UpdateStateObserver<T> implements Observer {
    public final UpdateFragment fragment;

    @Override
    public final void onChanged(Object v) {
        // The content comes from getContentIfNotHandled and is cast to UpdateState; a value
        // matching no branch leaves the screen unchanged.
        UpdateState updateState = (UpdateState) ((ViewEventHolder) v).getContentIfNotHandled();
        int i = UpdateFragment.DEFAULT_STATE;
        final UpdateFragment updateFragment = this.fragment;
        updateFragment.getClass();
        if (Checks.areEqual(updateState, UpdateState.Available.INSTANCE)) {
            // Spin the image endlessly until another state stops it
            RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One 0-to-360 degree turn about the view's centre takes 3000 ms, and linear
            // interpolation keeps the speed constant.
            rotate.setDuration(3000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            UpdateBindingBase binding = updateFragment.binding;
            // Both animation branches need a non-null binding, so they require the fragment's view
            // to exist.
            Checks.checkNotNull(binding);
            binding.imageView.startAnimation(rotate);
        } else if (updateState instanceof UpdateState.Error) {
            updateFragment.showMessage(((UpdateState.Error) updateState).message);
        } else if (updateState instanceof UpdateState.Message) {
            updateFragment.showToast(1, ((UpdateState.Message) updateState).text);
        } else if (Checks.areEqual(updateState, UpdateState.UpToDate.INSTANCE)) {
            // Stop animation
            UpdateBindingBase binding = updateFragment.binding;
            Checks.checkNotNull(binding);
            binding.imageView.clearAnimation();
        } else if (Checks.areEqual(updateState, UpdateState.Checking.INSTANCE)) {
            // The checking state pops the fragment's navigation back stack.
            NavHostFragment.findNavController(updateFragment).popBackStack();
        }
    }

    public UpdateStateObserver(final UpdateFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
