/*
 * Returns the calling thread's ThreadLocalRandom on each getImpl call, so each thread uses its own
 * generator.
 */
package random;

import checks.Checks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Access to {@link ThreadLocalRandom#current()}.
 *
 * @see platform.PlatformRandom
 * @see Random
 */
public final class ThreadLocalRandomProvider extends kotlin.random.AbstractPlatformRandom {
    /**
     * @see ThreadLocalRandom#current()
     */
    @Override
    public final Random getImpl() {
        // Not cached in a field, because a shared field would hand one thread's instance to other
        // threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullExpressionValue("current(...)", current);
        return current;
    }
}
