/*
 * Acts as the container bean for GraphQLSchemaManager, with application scope and an advertised
 * type set of GraphQLSchemaManager and Object. create builds the manager with its no-argument
 * constructor and resolves two dependencies through the suppliers given to the constructor. It
 * assigns each dependency straight into a field and then calls setup. Injection points never get
 * that instance directly: get(CreationalContext) hands out a client proxy wrapping this bean. Two
 * beans are equal when their identifiers match.
 */
package org.kie.kogito.index.graphql;

import graphql.schema.GraphQLScalarType;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.index.DataIndexStorageService;

public class GraphQLSchemaManager_Bean implements InjectableBean, Supplier {

    /**
     * Unmodifiable after construction, so getTypes can return it without copying.
     */
    private final Set types;
    private final Supplier dataIndexStorageServiceSupplier;
    private final Supplier qlDateTimeScalarTypeSupplier;
    /**
     * Volatile so a proxy built on one thread is seen fully built by others; two threads racing in
     * proxy() may each build one, and both wrap this same bean.
     */
    private volatile GraphQLSchemaManager_ClientProxy proxy;

    public GraphQLSchemaManager_Bean(Supplier dataIndexStorageServiceSupplier, Supplier qlDateTimeScalarTypeSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.dataIndexStorageServiceSupplier = dataIndexStorageServiceSupplier;
            this.qlDateTimeScalarTypeSupplier = qlDateTimeScalarTypeSupplier;
            Set types = new HashSet<>();
            // Class.forName may throw the checked ClassNotFoundException; it reaches the caller
            // unwrapped through rethrow, which also lets the final fields be assigned inside the
            // try.
            types.add(Class.forName("org.kie.kogito.index.graphql.GraphQLSchemaManager", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "5e0255adac1af7b22b24c9ac2c703e4e25be7b73";
    }

    @Override
    public Object get() {
        // As a Supplier this returns the bean itself, not a GraphQLSchemaManager.
        return this;
    }

    @Override
    public GraphQLSchemaManager get(CreationalContext creationalContext) {
        // The creational context is ignored here, since the proxy wraps the bean rather than a
        // created instance.
        return proxy();
    }

    @Override
    public GraphQLSchemaManager create(CreationalContext creationalContext) {
        GraphQLSchemaManager instance = new GraphQLSchemaManager();
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) this.dataIndexStorageServiceSupplier.get();
            // The child context is created under the caller's context, so objects made while
            // resolving this dependency are tied to the manager being created.
            CreationalContext childCtx = CreationalContextImpl.child(provider, creationalContext);
            instance.cacheService = (DataIndexStorageService) provider.get(childCtx);
        } catch (RuntimeException e) {
            // Only RuntimeException is wrapped, with a message naming the target field; Errors
            // pass through unchanged.
            throw new RuntimeException("Error injecting org.kie.kogito.index.DataIndexStorageService org.kie.kogito.index.graphql.GraphQLSchemaManager.cacheService",e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) this.qlDateTimeScalarTypeSupplier.get();
            CreationalContext childCtx = CreationalContextImpl.child(provider, creationalContext);
            instance.qlDateTimeScalarType = (GraphQLScalarType) provider.get(childCtx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting graphql.schema.GraphQLScalarType org.kie.kogito.index.graphql.GraphQLSchemaManager.qlDateTimeScalarType",e);
        }
        // setup runs only after both fields are assigned, so it can rely on them; calling it
        // earlier would leave those fields null.
        instance.setup();
        return instance;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return GraphQLSchemaManager.class;
    }

    // Lazily creates the client proxy handed out to injection points
    private GraphQLSchemaManager_ClientProxy proxy() {
        GraphQLSchemaManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new GraphQLSchemaManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj!= null) {
                if (obj instanceof InjectableBean) {
                    // Any InjectableBean with the same identifier counts as equal, whatever its
                    // class.
                    return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns the same fixed value, which stays consistent with equals because
        // the identifier is fixed too.
        return 967617324;
    }

    // Rethrows any throwable, including checked ones, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The declared RuntimeException return is never produced; it lets callers write throw
        // rethrow(t) so the compiler sees the path end.
        throw (T) throwable;
    }

}
