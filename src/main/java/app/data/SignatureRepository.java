/*
 * Suspend call that sends a referrer URL attribute together with a uuid.
 */
package app.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SignatureRepository {
    Object sendUrlReferrerAttribute(String referrerUrl, String uuid, Continuation<? super Unit> continuation);
}
