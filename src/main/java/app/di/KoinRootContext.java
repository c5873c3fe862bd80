/*
 * Builds the single root Koin scope for an application and records its qualifier in scopeIds.
 */
package app.di;

import checks.Checks;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.KoinApplication;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

public final class KoinRootContext {

    /**
     * The root qualifier comes from Koin's ScopeRegistry, so this root scope is keyed the same way
     * the library keys its own root.
     */
    public static final StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    public final HashSet<Qualifier> scopeIds;
    public final Scope rootScope;

    public KoinRootContext(KoinApplication koinApplication) {
        Checks.checkNotNullParameter("_koin", koinApplication);
        this.scopeIds = new HashSet<>();
        ConcurrentHashMap<Object, Scope> scopes = new ConcurrentHashMap<>();
        // The scope gets the id "_" and the root flag, and is bound to the application's Koin
        // instance.
        this.rootScope = new Scope(rootQualifier, "_", true, koinApplication.getKoin());

        HashSet<Qualifier> ids = this.scopeIds;
        Scope scope = this.rootScope;
        ids.add(scope.getScopeQualifier());
        scopes.put(scope.getId(), scope);
    }
}
