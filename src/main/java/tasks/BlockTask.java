package tasks;

import p7.d_2;

import z7.a_2;

public final class BlockTask extends NamedTask {
    public final a_2<d_2> block;

    public BlockTask(
        a_2<d_2> block,
        String name,
        boolean cancelable) {
        super(name, cancelable);
        this.block = block;
    }

    @Override
    public long runOnce() {
        this.block.a();
        // Always -1, whereas SupplierTask returns whatever its supplier gives.
        return -1L;
    }
}
