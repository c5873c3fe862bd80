/*
 * Loads signature databases. getAndSaveSignatures suspends while loading the named databases,
 * isDatabaseLoaded checks a list of names, and getProgress exposes progress as a LiveData pair of
 * integers.
 */
package app.data;

import androidx.lifecycle.LiveData;

import com.zensalia.cleaner.data.repositories.DatabaseLoadResultState;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface DatabaseRepository {
    boolean isDatabaseLoaded(List<String> databases);

    LiveData<Pair<Integer, Integer>> getProgress();

    Object getAndSaveSignatures(List<String> databases, Continuation<? super List<? extends DatabaseLoadResultState>> continuation);
}
