/*
 * One class serves every bean in the provider's list. The container reads its types, qualifiers
 * and scope to match lookups, then calls get(ctx) for an instance. That call reaches create()
 * directly for dependent beans, returns the cached client proxy when a factory is given, or
 * otherwise goes through the scope's context. All bean-specific work lives in the creator
 * function.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Qualifiers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

/**
 * Container bean shared by the beans that need no class of their own. create() runs the creator;
 * get() returns a new instance for a dependent bean, the client proxy where one is given, and
 * otherwise the contextual instance of the bean's scope. Like a generated bean, get() with no
 * argument returns the bean itself. The bean has the types it is given, and Object.
 */
public class Synthetic_Bean<T> implements InjectableBean<T>, Supplier<Synthetic_Bean<T>> {

    private final Class<?> beanClass;
    private final Class<? extends Annotation> scope;
    private final Set<Annotation> qualifiers;
    private final Set<Type> types;
    private final Function<CreationalContext<T>, T> creator;
    private final Function<Synthetic_Bean<T>, T> clientProxyFactory;
    /**
     * Filled by get(ctx) the first time it is needed and reused afterwards. It is volatile so
     * other threads see the reference once it is set.
     */
    private volatile T proxy;

    public Synthetic_Bean(Class<?> beanClass, Class<? extends Annotation> scope, Annotation qualifier,
            Function<CreationalContext<T>, T> creator, Type... types) {
        this(beanClass, scope, qualifier, creator, null, types);
    }

    public Synthetic_Bean(Class<?> beanClass, Class<? extends Annotation> scope, Annotation qualifier,
            Function<CreationalContext<T>, T> creator, Function<Synthetic_Bean<T>, T> clientProxyFactory,
            Type... types) {
        this.beanClass = beanClass;
        this.scope = scope;
        // No qualifier gives the default set. One qualifier gives that qualifier plus @Any, so,
        // for example, a @Readiness bean matches only lookups with @Readiness or @Any.
        if (qualifier == null) {
            this.qualifiers = Qualifiers.DEFAULT_QUALIFIERS;
        } else {
            Set<Annotation> qualifiers = new HashSet<>();
            qualifiers.add(qualifier);
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        }
        Set<Type> beanTypes = new HashSet<>();
        Collections.addAll(beanTypes, types);
        // Object is added because every bean has Object among its types, whatever types the caller
        // passes.
        beanTypes.add(Object.class);
        this.types = Collections.unmodifiableSet(beanTypes);
        this.creator = creator;
        this.clientProxyFactory = clientProxyFactory;
    }

    @Override
    public String getIdentifier() {
        // The class name followed by the text of the qualifier set. Two beans of the same class
        // are told apart only by their qualifiers.
        return beanClass.getName() + qualifiers;
    }

    @Override
    public Synthetic_Bean<T> get() {
        return this;
    }

    @Override
    public T get(CreationalContext<T> creationalContext) {
        // Dependent beans live in no context, so each call runs the creator and returns a new
        // instance, even if a proxy factory was given.
        if (Dependent.class.equals(scope)) {
            return create(creationalContext);
        }
        // With a factory, callers get the proxy instead of an instance. The proxy finds the right
        // contextual instance on each of its calls.
        if (clientProxyFactory != null) {
            T proxy = this.proxy;
            if (proxy == null) {
                proxy = clientProxyFactory.apply(this);
                this.proxy = proxy;
            }
            return proxy;
        }
        // The active context of the scope returns the instance it holds, or creates one through
        // create(). The caller's creational context is not used; a fresh one for this bean is
        // passed instead.
        return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
    }

    @Override
    public T create(CreationalContext<T> creationalContext) {
        return creator.apply(creationalContext);
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }
}
