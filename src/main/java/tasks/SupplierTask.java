package tasks;

import z7.a_2;

public final class SupplierTask extends NamedTask {
    public final a_2<Long> supplier;

    public SupplierTask(
        String name,
        a_2<Long> supplier) {
        // Always cancelable; the result of each run comes from the supplier.
        super(name, true);
        this.supplier = supplier;
    }

    @Override
    public long runOnce() {
        return this.supplier.a();
    }
}
