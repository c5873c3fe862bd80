package app.data;

import androidx.lifecycle.w_2;

import com.zensalia.cleaner.data.repositories.DatabaseLoadResultState;

import java.util.List;

import coroutine.SuspendContinuation;

public interface DatabaseRepository {
    /**
     * Answers synchronously, unlike loadDatabase which suspends.
     */
    boolean isDatabaseLoaded(List<String> databases);

    w_2 observeState();

    /**
     * Returns one load result state per requested database name.
     */
    Object loadDatabase(List<String> databases, SuspendContinuation<? super List<? extends DatabaseLoadResultState>> continuation);
}
