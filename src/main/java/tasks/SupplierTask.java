/*
 * Always-cancelable task whose runOnce result is whatever Long its supplier returns on each call.
 */
package tasks;

import kotlin.jvm.functions.Function0;

public final class SupplierTask extends NamedTask {
    public final Function0<Long> supplier;

    public SupplierTask(
        String name,
        Function0<Long> supplier) {
        super(name, true);
        this.supplier = supplier;
    }

    @Override
    public long runOnce() {
        return this.supplier.invoke();
    }
}
