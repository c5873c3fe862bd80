/*
 * Holds four untyped slots whose contents depend on which constructor built the instance, and each
 * method casts them to the types one constructor stores. With an int kind it allocates empty
 * containers, and dfs reads evaluator as a SimpleMap from a node to its ArrayList of dependencies.
 * With four providers, get() pulls one value from each to build a WorkInitializer. With a
 * Throwable, it snapshots the message, class name, trimmed stack trace and, recursively, the cause
 * chain. With a parent and an Evaluator, it acts as a nested scope: variables and constants are
 * HashMaps, reads and assignments walk up parent links, and blocks run through the shared
 * Evaluator.
 */
package app.core.graph;

import android.util.SparseArray;

import billing.Evaluator;

import collection.ArrayBackedMap;
import collection.LongKeyArray;
import collection.SimpleMap;

import com.google.android.gms.internal.measurement.g_2;

import crash.StackTraceTrimmer;

import factories.ProviderFactory;

import inject.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import pools.ObjectPool;

import providers.InstanceProvider;

import scheduling.WorkInitializer;
import scheduling.WorkScheduler;

import store.EventStore;

import sync.SynchronizationGuard;

/**
 * The four slots serve different roles depending on the constructor used: a dependency
 * graph, a provider factory, a throwable snapshot or a variable scope with a parent.
 */
public final class ServiceGraph implements ProviderFactory {
    public final Object parent;
    public final Object evaluator;
    public final Object variables;
    public final Object constants;

    /**
     * A kind of 1 fills the slots with two ArrayBackedMaps, a SparseArray and a LongKeyArray. Any
     * other value gives an ObjectPool of 10, a SimpleMap, an ArrayList and a HashSet, and only
     * that SimpleMap layout matches the cast in dfs.
     */
    public ServiceGraph(int kind) {
        if (kind != 1) {
            parent = new ObjectPool<>(10);
            evaluator = new SimpleMap<>();
            variables = new ArrayList<>();
            constants = new HashSet<>();
            return;
        }
        parent = new ArrayBackedMap<>();
        evaluator = new SparseArray<>();
        variables = new LongKeyArray<>();
        constants = new ArrayBackedMap<>();
    }

    // Depth-first walk that appends each node after its dependencies.
    public final void dfs(Object node, ArrayList result, HashSet visiting) {
        // The result check comes before the cycle check, so a shared dependency is emitted once
        // and not reported as a cycle; with A→B, A→C and C→B, B is added on the first visit and
        // skipped on the second.
        if (result.contains(node)) {
            return;
        }
        // visiting holds only the nodes on the current recursion path, so meeting one again means
        // the path has looped back on itself.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // A node with no entry in the map has no dependencies and falls straight through to being
        // appended.
        ArrayList edges = (ArrayList) ((SimpleMap) evaluator).getOrDefault(node, null);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                dfs(edges.get(i), result, visiting);
            }
        }
        // The node leaves the path before it is appended, so visiting ends the walk as it started;
        // with A depending on B, result becomes [B, A].
        visiting.remove(node);
        result.add(node);
    }

    @Override
    public final Object get() {
        // Each call pulls fresh values from all four providers in this order and returns a new
        // WorkInitializer, so nothing is cached between calls.
        Executor executor = (Executor) ((Provider) parent).get();
        EventStore eventStore = (EventStore) ((Provider) evaluator).get();
        WorkScheduler workScheduler = (WorkScheduler) ((Provider) variables).get();
        SynchronizationGuard guard = (SynchronizationGuard) ((Provider) constants).get();
        return new WorkInitializer(executor, eventStore, workScheduler, guard);
    }

    public ServiceGraph(Throwable e, StackTraceTrimmer trimmer) {
        parent = e.getLocalizedMessage();
        evaluator = e.getClass().getName();
        variables = trimmer.trim(e.getStackTrace());
        Throwable cause = e.getCause();
        // A null cause stores null here, which ends the nested chain of snapshots.
        constants = cause != null ? new ServiceGraph(cause, trimmer) : null;
    }

    public ServiceGraph(
            Provider executorSupplier,
            Provider dataSupplier,
            InstanceProvider optionsSupplier,
            Provider cacheSupplier
    ) {
        this.parent = executorSupplier;
        this.evaluator = dataSupplier;
        this.variables = optionsSupplier;
        this.constants = cacheSupplier;
    }

    /**
     * Both maps start empty, and a null parent marks a root scope where lookups stop.
     */
    public ServiceGraph(ServiceGraph parent, Evaluator evaluator) {
        this.variables = new HashMap<>();
        this.constants = new HashMap<>();
        this.parent = parent;
        this.evaluator = evaluator;
    }

    public final ServiceGraph createChild() {
        // The child shares this scope's Evaluator and falls back to this scope for names it does
        // not hold itself.
        return new ServiceGraph(this, (Evaluator) this.evaluator);
    }

    public final com.google.android.gms.internal.measurement.o_2 evaluate(
            com.google.android.gms.internal.measurement.o_2 o_2
    ) {
        // The Evaluator receives this scope, so names in the expression resolve against it and its
        // ancestors.
        return ((Evaluator) this.evaluator).evaluate(this, o_2);
    }

    public final com.google.android.gms.internal.measurement.o_2 evaluateBlock(
            com.google.android.gms.internal.measurement.e_2 e_2
    ) {
        // If e_2.A() yields no indices, this initial o_2.b value is returned unchanged.
        com.google.android.gms.internal.measurement.o_2 result =
                com.google.android.gms.internal.measurement.o_2.b;

        Iterator it = e_2.A();
        while (it.hasNext()) {
            int i = (Integer) it.next();
            result = ((Evaluator) this.evaluator).evaluate(this, e_2.w(i));
            // The loop stops at the first g_2 result and returns it; otherwise the last
            // statement's result is returned.
            if (result instanceof g_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Looks in the nearest scope first and then in each ancestor, so an inner binding hides an
     * outer one; a name found nowhere up to the root raises IllegalArgumentException "x is not
     * defined".
     */
    public final com.google.android.gms.internal.measurement.o_2 getVariable(String variableName) {
        Map map = (Map) this.variables;
        if (map.containsKey(variableName)) {
            return (com.google.android.gms.internal.measurement.o_2) map.get(variableName);
        }
        ServiceGraph parent = (ServiceGraph) this.parent;
        if (parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", variableName));
        }
        return parent.getVariable(variableName);
    }

    /**
     * Writes only to this scope and never to a parent. A name listed in constants is ignored
     * without error, and a null value removes the local binding, which makes any outer binding of
     * the same name visible again.
     */
    public final void setVariable(String name, com.google.android.gms.internal.measurement.o_2 value) {
        if (((Map) constants).containsKey(name)) {
            return;
        }
        Map map = (Map) this.variables;
        if (value == null) {
            map.remove(name);
            return;
        }
        map.put(name, value);
    }

    public final void assignVariable(String variableName, com.google.android.gms.internal.measurement.o_2 value) {
        Map map = (Map) this.variables;
        // Unlike setVariable, a name that is not local but is defined in an ancestor is updated in
        // the nearest ancestor holding it; only a name found nowhere is created in this scope.
        if (!map.containsKey(variableName)) {
            ServiceGraph parent = (ServiceGraph) this.parent;
            if (parent != null && parent.hasVariable(variableName)) {
                parent.assignVariable(variableName, value);
                return;
            }
        }
        // The constant check runs in whichever scope finally performs the write, after any
        // delegation to a parent.
        if (((Map) constants).containsKey(variableName)) {
            return;
        }
        if (value == null) {
            map.remove(variableName);
            return;
        }
        map.put(variableName, value);
    }

    public final boolean hasVariable(String variableName) {
        // Searches the same chain as getVariable, but reports a missing name as false instead of
        // throwing.
        if (((Map) this.variables).containsKey(variableName)) {
            return true;
        }
        ServiceGraph parent = (ServiceGraph) this.parent;
        if (parent != null) {
            return parent.hasVariable(variableName);
        }
        return false;
    }
}
