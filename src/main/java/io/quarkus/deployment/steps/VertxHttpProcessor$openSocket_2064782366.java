/*
 * Starts the HTTP server through VertxHttpRecorder.startServer. It passes the supplier from
 * proxykey62, the shared ShutdownContext, build-time and runtime HTTP configuration,
 * LaunchMode.NORMAL, a one-element list holding "graphql-ws" and the supplier stored under
 * proxykey41. Any Throwable from startup is rethrown unchanged through rethrow, so checked
 * exceptions leave deploy without a throws clause.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        try {
            results[1] = Config.HttpBuildTimeConfig;
            results[2] = Config.HttpConfiguration_2;
            // Capacity 1 matches the single entry "graphql-ws".
            results[3] = new ArrayList(1);
            ((ArrayList) results[3]).add("graphql-ws");
            results[4] = results[3];
            results[0] = new VertxHttpRecorder();
            ((VertxHttpRecorder) results[0]).startServer(
                    (Supplier) context.getValue("proxykey62"),
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                    (HttpBuildTimeConfig) results[1],
                    (HttpConfiguration) results[2],
                    LaunchMode.NORMAL,
                    false,
                    true,
                    (Supplier) context.getValue("proxykey41"),
                    (List) results[4],
                    false);
        } catch (Throwable t) {
            // rethrow never returns normally; the throw keyword only lets the compiler treat this
            // line as ending the catch block.
            throw rethrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is unchecked under erasure,
     * so the original Throwable, checked or not, propagates as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
