/*
 * Finishes the HTTP router setup at startup. It creates a graceful-shutdown handler and stores it
 * in the shared StartupContext. It mounts the two routers from the initializeRouter task with the
 * prefix "/q/". Then it passes three priority filters, static configuration and several context
 * values to VertxHttpRecorder.finalizeRouter. Routers, handlers, the supplier and the executor are
 * all read from the context by key, so every task that stores proxykey129, proxykey130,
 * proxykey52, proxykey53, proxykey45, proxykey62, proxykey121, proxykey124 and proxykey57 must run
 * before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // The array has 13 slots because deploy_0 writes indices 0 through 12; a smaller array
        // would throw ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[13]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxHttpRecorder();
        // The shutdown handler is stored under proxykey132 first because the finalizeRouter call
        // below reads it back by that key; reordering would make the lookup happen before the
        // value is stored.
        context.putValue("proxykey132",
                ((VertxHttpRecorder) results[0]).createGracefulShutdownHandler());
        ((VertxHttpRecorder) results[0]).mountFrameworkRouter((RuntimeValue) context.getValue("proxykey129"),
                (RuntimeValue) context.getValue("proxykey130"), "/q/");
        // Capacity 3 matches the three filters added below; an ArrayList keeps insertion order, so
        // the filters go in as priority 200, 100, 300 and are not sorted here.
        results[7] = new ArrayList(3);
        results[1] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) results[1]).setHandler((Handler) context.getValue("proxykey52"));
        ((Filters.SimpleFilter) results[1]).setPriority(200);
        // Slots 2, 4 and 6 only alias the filter objects in slots 1, 3 and 5, so the list holds
        // references to those same three filters.
        results[2] = results[1];
        results[3] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) results[3]).setHandler((Handler) context.getValue("proxykey53"));
        ((Filters.SimpleFilter) results[3]).setPriority(100);
        results[4] = results[3];
        results[5] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) results[5]).setHandler((Handler) context.getValue("proxykey45"));
        ((Filters.SimpleFilter) results[5]).setPriority(300);
        results[6] = results[5];
        ((ArrayList) results[7]).add(results[2]);
        ((ArrayList) results[7]).add(results[4]);
        ((ArrayList) results[7]).add(results[6]);
        results[8] = results[7];
        // The configuration objects come from static fields of Config rather than from the
        // context.
        results[9] = Config.LiveReloadConfig_2;
        // finalizeRouter receives an empty Optional in this position, together with the root path
        // "/", LaunchMode.NORMAL, false and null below.
        results[10] = Optional.empty();
        results[11] = Config.HttpConfiguration_2;
        results[12] = Config.ShutdownConfig;
        ((VertxHttpRecorder) results[0]).finalizeRouter(
                (BeanContainer) context.getValue("proxykey121"),
                (Consumer) context.getValue("proxykey124"),
                (List) results[8],
                (Supplier) context.getValue("proxykey62"),
                (LiveReloadConfig) results[9],
                (Optional) results[10],
                (RuntimeValue) context.getValue("proxykey129"),
                "/",
                LaunchMode.NORMAL,
                false,
                null,
                (HttpConfiguration) results[11],
                (GracefulShutdownFilter) context.getValue("proxykey132"),
                (ShutdownConfig) results[12],
                (Executor) context.getValue("proxykey57"));
    }

}
