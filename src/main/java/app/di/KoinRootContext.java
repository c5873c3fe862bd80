package app.di;

import intrinsics.Checks;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import koin.KoinApplication;
import qualifier.RootQualifier;
import qualifier.ScopeQualifier;

/**
 * Creates the root scope and registers its qualifier and id.
 */
public final class KoinRootContext {

    public static final RootQualifier rootQualifier = new RootQualifier();
    public final HashSet<ScopeQualifier> scopeIds;
    public final org.koin.core.scope.a_2 rootScope;

    public KoinRootContext(KoinApplication koinApplication) {
        Checks.checkNotNullParameter("_koin", koinApplication);
        this.scopeIds = new HashSet<>();
        // Local map, so the root scope registered here can't be reached once the constructor
        // returns.
        ConcurrentHashMap<Object, org.koin.core.scope.a_2> scopes = new ConcurrentHashMap<>();
        this.rootScope = new org.koin.core.scope.a_2(rootQualifier, koinApplication);

        HashSet<ScopeQualifier> ids = this.scopeIds;
        org.koin.core.scope.a_2 scope = this.rootScope;
        // The root scope's a field goes into the id set and its b field becomes the key under
        // which it's stored.
        ids.add(scope.a);
        scopes.put(scope.b, scope);
    }
}
