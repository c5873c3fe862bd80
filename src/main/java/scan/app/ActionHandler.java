package scan.app;

import android.content.Intent;

import items.ScannerItem;

import actions.ActionCallback;

public interface ActionHandler {

    void openFile(String path);

    void openPackage(String packageName);

    void startActivity(Intent intent);

    void dismiss();

    void refresh();

    /**
     * Result is delivered through the callback rather than returned.
     */
    void execute(String filePath, String type, ActionCallback<ScannerItem> callback);

}
