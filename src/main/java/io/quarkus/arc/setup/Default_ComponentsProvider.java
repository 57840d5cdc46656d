/*
 * Builds the list of beans the container starts with: one Synthetic_Bean per bean class, plus
 * GraphQLSchemaManager_Bean, grouped into HTTP, security, health, metrics and data index. A
 * creator lambda runs only when the container asks its bean for an instance. It builds the object,
 * sets the injected fields through inject(), which searches the class and its superclasses by
 * reflection, and pulls dependencies from Arc.container() through instance() or select().
 * property() reads optional config values with a default. Every lookup happens inside a creator,
 * at creation time, so no dependency is resolved while the list itself is built.
 */
package io.quarkus.arc.setup;

import com.fasterxml.jackson.databind.ObjectMapper;

import graphql.schema.GraphQLScalarType;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.jackson.ObjectMapperCustomizer;
import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.jackson.runtime.ObjectMapperProducer;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.identity.CurrentIdentityAssociation;
import io.quarkus.security.identity.IdentityProvider;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.runtime.AnonymousIdentityProvider;
import io.quarkus.security.runtime.QuarkusIdentityProviderManagerImpl;
import io.quarkus.security.runtime.SecurityIdentityAssociation;
import io.quarkus.security.runtime.SecurityIdentityAssociation_ClientProxy;
import io.quarkus.security.spi.runtime.AuthorizationController;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_ClientProxy;
import io.quarkus.vertx.http.runtime.RouterProducer;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthorizer;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy;
import io.smallrye.health.AsyncHealthCheckFactory;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.Wellness;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;
import io.smallrye.health.registry.StartupHealthRegistry;
import io.smallrye.health.registry.WellnessHealthRegistry;
import io.smallrye.metrics.MetricRegistries;
import io.smallrye.metrics.MetricsRequestHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;
import javax.persistence.EntityManagerFactory;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;
import org.kie.kogito.index.DataIndexStorageService;
import org.kie.kogito.index.graphql.GraphQLScalarTypeProducer;
import org.kie.kogito.index.graphql.GraphQLSchemaManager_Bean;
import org.kie.kogito.index.postgresql.EntityManagerFactoryProducer;
import org.kie.kogito.index.postgresql.PostgreSqlStorageService;
import org.kie.kogito.index.vertx.BlockingGraphqlRouterProducer;

/**
 * The beans of the application. Each creator does what the container does for the bean class: it
 * injects the fields and calls the post-construct method. Fields the bean class keeps package-private
 * are set by reflection.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // The list order only fixes the order of registration. Dependencies are looked up when a
        // creator runs, so a bean may depend on one added further down.
        List<InjectableBean<?>> beans = new ArrayList<>();

        // HTTP
        beans.add(new Synthetic_Bean<>(RouterProducer.class, Singleton.class, null, ctx -> new RouterProducer(),
                RouterProducer.class));
        // Request scoped, so it gets a client proxy factory. Whoever looks the bean up holds the
        // proxy, and each call on it reaches the instance of the request context active at that
        // moment.
        beans.add(new Synthetic_Bean<>(CurrentVertxRequest.class, RequestScoped.class, null,
                ctx -> new CurrentVertxRequest(), CurrentVertxRequest_ClientProxy::new, CurrentVertxRequest.class));
        // Vert.x reads and writes JSON through QuarkusJacksonFactory, which takes this ObjectMapper.
        beans.add(new Synthetic_Bean<>(ObjectMapperProducer.class, Singleton.class, null,
                ctx -> new ObjectMapperProducer().objectMapper(Arc.container().select(ObjectMapperCustomizer.class),
                        new JacksonRecorder().jacksonConfigSupport(
                                Config.handleObject("quarkus.jackson", new JacksonBuildTimeConfig())).get()),
                ObjectMapper.class));

        // Security
        beans.add(new Synthetic_Bean<>(AuthorizationController.class, Singleton.class, null,
                ctx -> new AuthorizationController(), AuthorizationController.class));
        // The type argument is written out because the bean class is the implementation, while the
        // creator returns the builder's product as an IdentityProviderManager. The blocking
        // executor reads ExecutorRecorder.getCurrent() on each command, not when the bean is
        // built.
        beans.add(new Synthetic_Bean<IdentityProviderManager>(QuarkusIdentityProviderManagerImpl.class,
                ApplicationScoped.class, null,
                ctx -> QuarkusIdentityProviderManagerImpl.builder()
                        .addProvider(new AnonymousIdentityProvider())
                        .setBlockingExecutor(command -> ExecutorRecorder.getCurrent().execute(command))
                        .build(),
                IdentityProviderManager.class));
        // Typed both as its own class and as HttpSecurityPolicy. HttpAuthenticator selects it by
        // class, and HttpAuthorizer finds it among all HttpSecurityPolicy beans.
        beans.add(new Synthetic_Bean<>(PathMatchingHttpSecurityPolicy.class, Singleton.class, null,
                ctx -> new PathMatchingHttpSecurityPolicy(), PathMatchingHttpSecurityPolicy.class,
                HttpSecurityPolicy.class));
        // Mechanisms, providers and the path policy are passed as Instance handles, which resolve
        // when they are used. The identity provider manager is resolved at once through
        // instance().
        beans.add(new Synthetic_Bean<>(HttpAuthenticator.class, ApplicationScoped.class, null, ctx -> {
            ArcContainer container = Arc.container();
            // The raw Instance cast drops the type argument of the select result so that it can be
            // passed to the constructor.
            HttpAuthenticator authenticator = new HttpAuthenticator(container.select(HttpAuthenticationMechanism.class),
                    (Instance) container.select(IdentityProvider.class));
            // inject returns the instance it was given, so the last inject call is also the
            // creator's result.
            inject(authenticator, "identityProviderManager", instance(IdentityProviderManager.class));
            return inject(authenticator, "pathMatchingPolicy", container.select(PathMatchingHttpSecurityPolicy.class));
        }, HttpAuthenticator.class));
        beans.add(new Synthetic_Bean<>(HttpAuthorizer.class, Singleton.class, null, ctx -> {
            // newInstance finds the declared constructor that takes an Instance and makes it
            // accessible, so this works whatever that constructor's access is.
            HttpAuthorizer authorizer = newInstance(HttpAuthorizer.class, Instance.class,
                    Arc.container().select(HttpSecurityPolicy.class));
            // instance() resolves at once, so building the authorizer also creates the
            // HttpAuthenticator bean if its scope does not hold one yet.
            inject(authorizer, "httpAuthenticator", instance(HttpAuthenticator.class));
            inject(authorizer, "identityProviderManager", instance(IdentityProviderManager.class));
            return inject(authorizer, "controller", instance(AuthorizationController.class));
        }, HttpAuthorizer.class));
        // Request scoped like CurrentVertxRequest, so it also gets a client proxy. It is typed as
        // CurrentIdentityAssociation too, so it can be looked up through that type.
        beans.add(new Synthetic_Bean<>(SecurityIdentityAssociation.class, RequestScoped.class, null,
                ctx -> inject(new SecurityIdentityAssociation(), "identityProviderManager",
                        instance(IdentityProviderManager.class)),
                SecurityIdentityAssociation_ClientProxy::new, SecurityIdentityAssociation.class,
                CurrentIdentityAssociation.class));

        // Health
        beans.add(new Synthetic_Bean<>(AsyncHealthCheckFactory.class, ApplicationScoped.class, null,
                ctx -> inject(new AsyncHealthCheckFactory(), "uncheckedExceptionDataStyle",
                        property("io.smallrye.health.uncheckedExceptionDataStyle", String.class, "rootCause")),
                AsyncHealthCheckFactory.class));
        // Each registry carries its own qualifier, so its qualifiers are that one plus @Any
        // instead of the defaults. createHealthReporter must therefore look each registry up with
        // the same qualifier.
        beans.add(new Synthetic_Bean<>(LivenessHealthRegistry.class, ApplicationScoped.class, Liveness.Literal.INSTANCE,
                ctx -> inject(new LivenessHealthRegistry(), "asyncHealthCheckFactory",
                        instance(AsyncHealthCheckFactory.class)),
                LivenessHealthRegistry.class));
        beans.add(new Synthetic_Bean<>(ReadinessHealthRegistry.class, ApplicationScoped.class, Readiness.Literal.INSTANCE,
                ctx -> inject(new ReadinessHealthRegistry(), "asyncHealthCheckFactory",
                        instance(AsyncHealthCheckFactory.class)),
                ReadinessHealthRegistry.class));
        beans.add(new Synthetic_Bean<>(WellnessHealthRegistry.class, ApplicationScoped.class, Wellness.Literal.INSTANCE,
                ctx -> inject(new WellnessHealthRegistry(), "asyncHealthCheckFactory",
                        instance(AsyncHealthCheckFactory.class)),
                WellnessHealthRegistry.class));
        beans.add(new Synthetic_Bean<>(StartupHealthRegistry.class, ApplicationScoped.class, Startup.Literal.INSTANCE,
                ctx -> inject(new StartupHealthRegistry(), "asyncHealthCheckFactory",
                        instance(AsyncHealthCheckFactory.class)),
                StartupHealthRegistry.class));
        // Qualified @Readiness and typed HealthCheck, so the reporter's readiness selection and
        // its @Any selection both include this check.
        beans.add(new Synthetic_Bean<>(ShutdownReadinessCheck.class, Singleton.class, Readiness.Literal.INSTANCE,
                ctx -> new ShutdownReadinessCheck(), ShutdownReadinessCheck.class, HealthCheck.class));
        beans.add(new Synthetic_Bean<>(SmallRyeHealthReporter.class, ApplicationScoped.class, null,
                ctx -> createHealthReporter(), SmallRyeHealthReporter.class));

        // Metrics
        beans.add(new Synthetic_Bean<>(MetricsRequestHandler.class, ApplicationScoped.class, null,
                ctx -> new MetricsRequestHandler(), MetricsRequestHandler.class));
        beans.add(new Synthetic_Bean<>(MetricRegistries.class, ApplicationScoped.class, null,
                ctx -> new MetricRegistries(), MetricRegistries.class));

        // Data index
        beans.add(new Synthetic_Bean<>(EntityManagerFactoryProducer.class, Singleton.class, null,
                ctx -> new EntityManagerFactoryProducer().entityManagerFactory(), EntityManagerFactory.class));
        // Kept in a variable, like scalarBean, because GraphQLSchemaManager_Bean takes both beans
        // directly. The storage service resolves the EntityManagerFactory bean when it is created.
        Synthetic_Bean<DataIndexStorageService> storageBean = new Synthetic_Bean<>(PostgreSqlStorageService.class,
                ApplicationScoped.class, null, ctx -> new PostgreSqlStorageService(instance(EntityManagerFactory.class)),
                PostgreSqlStorageService.class, DataIndexStorageService.class);
        beans.add(storageBean);
        // Dependent scope, so Synthetic_Bean.get calls the creator on every lookup, and each
        // lookup gets a new scalar from dateTimeScalar().
        Synthetic_Bean<GraphQLScalarType> scalarBean = new Synthetic_Bean<>(GraphQLScalarTypeProducer.class,
                Dependent.class, null, ctx -> new GraphQLScalarTypeProducer().dateTimeScalar(), GraphQLScalarType.class);
        beans.add(scalarBean);
        beans.add(new GraphQLSchemaManager_Bean(storageBean, scalarBean));
        // The manager is looked up by its full class name, which this file does not import.
        beans.add(new Synthetic_Bean<>(BlockingGraphqlRouterProducer.class, ApplicationScoped.class, null, ctx -> {
            BlockingGraphqlRouterProducer producer = inject(new BlockingGraphqlRouterProducer(), "manager",
                    instance(org.kie.kogito.index.graphql.GraphQLSchemaManager.class));
            // init() runs only after the manager field is set, the same order the container keeps:
            // fields first, then the post-construct method.
            producer.init();
            return producer;
        }, BlockingGraphqlRouterProducer.class));

        // Components receives only the bean list; the other three arguments are empty.
        return new Components(beans, Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
    }

    /**
     * Sets every field the reporter reads, then calls initChecks(), which comes last so that it
     * sees them all. The select calls store Instance handles that resolve when used. The
     * registries are resolved now, each with its own qualifier, since none of them carries the
     * default qualifier. With no health properties set, contextPropagated is false,
     * emptyChecksOutcome is "UP" and timeoutSeconds is 60.
     */
    private static SmallRyeHealthReporter createHealthReporter() {
        ArcContainer container = Arc.container();
        SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
        inject(reporter, "contextPropagated", property("io.smallrye.health.context.propagation", Boolean.class, false));
        inject(reporter, "livenessChecks", container.select(HealthCheck.class, Liveness.Literal.INSTANCE));
        inject(reporter, "readinessChecks", container.select(HealthCheck.class, Readiness.Literal.INSTANCE));
        inject(reporter, "wellnessChecks", container.select(HealthCheck.class, Wellness.Literal.INSTANCE));
        inject(reporter, "startupChecks", container.select(HealthCheck.class, Startup.Literal.INSTANCE));
        inject(reporter, "allHealthChecks", container.select(HealthCheck.class, Any.Literal.INSTANCE));
        inject(reporter, "asyncLivenessChecks", container.select(AsyncHealthCheck.class, Liveness.Literal.INSTANCE));
        inject(reporter, "asyncReadinessChecks", container.select(AsyncHealthCheck.class, Readiness.Literal.INSTANCE));
        inject(reporter, "asyncWellnessChecks", container.select(AsyncHealthCheck.class, Wellness.Literal.INSTANCE));
        inject(reporter, "asyncStartupChecks", container.select(AsyncHealthCheck.class, Startup.Literal.INSTANCE));
        inject(reporter, "allAsyncHealthChecks", container.select(AsyncHealthCheck.class, Any.Literal.INSTANCE));
        inject(reporter, "beanManager", container.beanManager());
        inject(reporter, "livenessHealthRegistry", instance(LivenessHealthRegistry.class, Liveness.Literal.INSTANCE));
        inject(reporter, "readinessHealthRegistry", instance(ReadinessHealthRegistry.class, Readiness.Literal.INSTANCE));
        inject(reporter, "wellnessHealthRegistry", instance(WellnessHealthRegistry.class, Wellness.Literal.INSTANCE));
        inject(reporter, "startupHealthRegistry", instance(StartupHealthRegistry.class, Startup.Literal.INSTANCE));
        inject(reporter, "emptyChecksOutcome", property("io.smallrye.health.emptyChecksOutcome", String.class, "UP"));
        inject(reporter, "timeoutSeconds", property("io.smallrye.health.timeout.seconds", Integer.class, 60));
        inject(reporter, "asyncHealthCheckFactory", instance(AsyncHealthCheckFactory.class));
        reporter.initChecks();
        return reporter;
    }

    /**
     * Resolves at call time. get() on the handle returns the bean's instance (its client proxy for
     * the request scoped beans above). When qualifiers are given, only beans that carry them
     * match.
     */
    private static <T> T instance(Class<T> type, Annotation... qualifiers) {
        return Arc.container().instance(type, qualifiers).get();
    }

    /**
     * An unset property yields the default. For example, with
     * io.smallrye.health.uncheckedExceptionDataStyle unset, AsyncHealthCheckFactory gets
     * "rootCause".
     */
    private static <T> T property(String name, Class<T> type, T defaultValue) {
        return ConfigProvider.getConfig().getOptionalValue(name, type).orElse(defaultValue);
    }

    // Sets a field the way the container injects it, whatever its access, in the class or a superclass
    private static <T> T inject(T instance, String name, Object value) {
        try {
            Class<?> type = instance.getClass();
            // Searches from the runtime class upward. For example, a field declared only in a
            // superclass makes getDeclaredField throw NoSuchFieldException on the subclass, type
            // moves to the superclass, and the loop tries again.
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    // Needed for private and package-private fields, which make up most of the
                    // fields injected in this file.
                    field.setAccessible(true);
                    // A value of the wrong type makes set throw IllegalArgumentException. That is
                    // not a ReflectiveOperationException, so it leaves this method unwrapped.
                    field.set(instance, value);
                    return instance;
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    // After Object, getSuperclass() returns null. The last NoSuchFieldException is
                    // then rethrown and turned into an IllegalStateException that names the class
                    // and the field.
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Error injecting " + instance.getClass().getName() + "." + name, e);
        }
    }

    /**
     * The constructor is matched by its exact declared parameter type, so parameterType must be
     * the declared type, not a subtype of it. An exception thrown by the constructor arrives as
     * InvocationTargetException and is wrapped like the other reflection failures.
     */
    private static <T> T newInstance(Class<T> type, Class<?> parameterType, Object argument) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(parameterType);
            constructor.setAccessible(true);
            return constructor.newInstance(argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Error creating " + type.getName(), e);
        }
    }
}
