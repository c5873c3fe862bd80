/*
 * Adapts a Kotlin block to NamedTask: each runOnce call runs the block for its side effects and
 * always returns -1.
 */
package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockTask extends NamedTask {
    public final Function0<Unit> block;

    public BlockTask(
        Function0<Unit> block,
        String name,
        boolean cancelable) {
        super(name, cancelable);
        this.block = block;
    }

    @Override
    public long runOnce() {
        this.block.invoke();
        return -1L;
    }
}
