/*
 * Runs the service's startup and shutdown. Config comes first, because logging, the thread pool
 * and every recorder read it. Next come the worker pool, Vert.x and the bean container, whose
 * results go into the StartupContext under string keys, followed by the HTTP handlers and metrics
 * handlers that the deploy steps read by those keys. The deploy steps run last, in a fixed order,
 * because each reads values put in before it. On any failure the context is closed, which runs the
 * shutdown tasks registered so far, and the error is rethrown.
 */
package io.quarkus.runner;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter_617594651;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter_2005395277;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket_2064782366;
import io.quarkus.deployment.steps.VertxProcessor$build609260703;
import io.quarkus.deployment.steps.VertxWebProcessor$addAdditionalRoutes1149221838;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.smallrye.config.SmallRyeConfig;
import io.vertx.core.Handler;
import io.vertx.core.http.HttpHeaders;
import io.vertx.ext.web.RoutingContext;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The application: doStart installs the config, the logging, the worker pool, Vert.x and the bean
 * container, puts in the StartupContext what the startup tasks read, then runs the tasks in the order
 * their keys need. doStop runs the shutdown tasks they registered.
 */
public class ApplicationImpl extends Application {

    static {
        // Set in the static initializer so it is in place before java.util.logging's LogManager is
        // first loaded, which reads this property only once.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        // Starts the clock whose reading printStartupTime reports at the end of doStart.
        Timing.staticInitStarted(false);
    }

    /**
     * Kept so that doStop can close the same context that doStart filled.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        StartupContext context = new StartupContext();
        this.context = context;
        context.setCommandLineArguments(args);
        // The shutdown context that the StartupContext keeps under ShutdownContext's class name.
        // Recorders register shutdown tasks on it, and context.close() runs them.
        ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
        try {
            // The config is installed in three places: QuarkusConfigFactory, the MicroProfile
            // resolver for this thread's class loader, and the static roots filled by
            // Config.readConfig(). readConfig must come after the other two because it reads
            // through ConfigProvider.
            SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
            QuarkusConfigFactory.setConfig(config);
            ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());
            Config.readConfig();

            new LoggingSetupRecorder().initializeLogging(ConfigInstantiator.handleObject(LogConfig::new),
                    Config.handleObject("quarkus.log", new LogBuildTimeConfig()),
                    ConfigInstantiator.handleObject(ConsoleRuntimeConfig::new), false, null,
                    Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, LaunchMode.NORMAL);

            // The worker threads are Vert.x threads, so that blocking routes can run Vert.x code.
            VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
            // This one pool is registered with the shutdown context, handed to Vert.x, and later
            // given to the bean container, so all three share the same workers.
            ExecutorService executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig,
                    LaunchMode.NORMAL, vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL),
                    vertxCoreRecorder.executionContextHandler());
            context.putValue("proxykey57", executor);

            context.putValue("proxykey62", vertxCoreRecorder.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL,
                    shutdown, Collections.emptyList(), executor));
            context.putValue("proxykey41", vertxCoreRecorder.calculateEventLoopThreads(Config.VertxConfiguration));

            ArcRecorder arcRecorder = new ArcRecorder();
            ArcContainer container = arcRecorder.getContainer(shutdown);
            arcRecorder.initExecutor(executor);
            // Stored in the context, and also passed to the metrics recorder below, which needs it
            // to create the registries.
            BeanContainer beanContainer = arcRecorder.initBeanContainer(container, Collections.emptyList());
            context.putValue("proxykey121", beanContainer);

            // The body handler resumes the paused request, which then reads to its end; an ended request
            // can no longer be upgraded, so a WebSocket upgrade is passed on as it is, for the blocking
            // /graphql route to take over.
            Handler<RoutingContext> bodyHandler = new VertxHttpRecorder().createBodyHandler(Config.HttpConfiguration_2);
            // For example, a request with an Upgrade header whose value matches websocket
            // (compared ignoring case) goes straight to the next handler with its body unread.
            // Every other request passes through the body handler.
            context.putValue("proxykey59", new Handler<RoutingContext>() {
                @Override
                public void handle(RoutingContext event) {
                    if (event.request().headers().contains(HttpHeaders.UPGRADE, HttpHeaders.WEBSOCKET, true)) {
                        event.next();
                    } else {
                        bodyHandler.handle(event);
                    }
                }
            });
            HttpSecurityRecorder securityRecorder = new HttpSecurityRecorder();
            // The authentication and permission check handlers are put under their own keys for
            // the router steps to install.
            context.putValue("proxykey52", securityRecorder.authenticationMechanismHandler(true));
            context.putValue("proxykey53", securityRecorder.permissionCheckHandler());
            context.putValue("proxykey45", new CORSRecorder().corsHandler(Config.HttpConfiguration_2));

            SmallRyeMetricsRecorder metricsRecorder = new SmallRyeMetricsRecorder();
            // The registries must exist before base and vendor metrics are registered into them.
            // Dropping them is added as a shutdown task.
            metricsRecorder.createRegistries(beanContainer);
            metricsRecorder.registerBaseMetrics();
            metricsRecorder.registerVendorMetrics();
            metricsRecorder.dropRegistriesAtShutdown(shutdown);
            // Both keys receive a handler serving /q/metrics.
            context.putValue("proxykey126", metricsRecorder.handler("/q/metrics"));
            context.putValue("proxykey127", metricsRecorder.handler("/q/metrics"));
            // "proxykey124", the default route, stays empty: it serves META-INF/resources, and none ship.

            new VertxProcessor$build609260703().deploy(context);
            // Each deploy step reads values put into the context before it and may add new ones,
            // so these calls must keep this order.
            new VertxWebProcessor$addAdditionalRoutes1149221838().deploy(context);
            new VertxHttpProcessor$initializeRouter_2005395277().deploy(context);
            new VertxHttpProcessor$finalizeRouter_617594651().deploy(context);
            new VertxHttpProcessor$openSocket_2064782366().deploy(context);

            // proxykey132 is put by none of the code above, so it is read only after the deploy
            // steps. If it were missing, List.of would throw on the null and startup would fail.
            List<ShutdownListener> listeners = List.of((GracefulShutdownFilter) context.getValue("proxykey132"),
                    new ShutdownReadinessListener());
            // The shutdown recorder calls these listeners when shutdown starts, using the timeout
            // settings in ShutdownConfig.
            new ShutdownRecorder().setListeners(listeners, Config.ShutdownConfig);
            arcRecorder.handleLifecycleEvents(shutdown, LaunchMode.NORMAL, false);

            // Logs the startup time under the name getName() returns, together with the listed
            // features.
            Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.2.3.Final",
                    "cdi, hibernate-orm, security, smallrye-health, smallrye-metrics, vertx, vertx-web", "prod", false,
                    false);
        } catch (Throwable t) {
            // Closing runs the shutdown tasks registered so far. For example, a failure while
            // opening the socket still shuts down the pool and Vert.x. A RuntimeException is
            // rethrown as it is; any other throwable is wrapped in one.
            context.close();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }

    @Override
    protected void doStop() {
        // Runs every shutdown task registered during doStart, including the pool, Vert.x and
        // metrics cleanup.
        context.close();
    }

    @Override
    public String getName() {
        // The name printed by printStartupTime when startup completes.
        return "data-index-service-postgresql";
    }
}
