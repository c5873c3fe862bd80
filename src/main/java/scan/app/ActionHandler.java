/*
 * Callbacks a screen uses to show errors, messages or a one-button dialog that runs an action, to
 * launch intents, and to report dismissal or a change to subscribed.
 */
package scan.app;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ActionHandler {

    void showError(String message);

    void showMessage(String message);

    void launchIntent(Intent intent);

    void onDismissed();

    void userStateChangedToSubscribed();

    void showDialog(String message, String buttonTitle, Function0<Unit> action);

}
