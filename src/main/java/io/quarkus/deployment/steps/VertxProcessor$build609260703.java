/*
 * Configures the Vert.x runtime through VertxRecorder.configureVertx with two new empty HashMaps,
 * LaunchMode.NORMAL and the shared ShutdownContext. It then stores the result of forceStart under
 * proxykey99 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Two distinct maps are created, and slots 2 and 4 alias them, so configureVertx receives
        // two separate instances rather than one shared map.
        results[1] = new HashMap();
        results[2] = results[1];
        results[3] = new HashMap();
        results[4] = results[3];
        results[0] = new VertxRecorder();
        ((VertxRecorder) results[0]).configureVertx((Supplier) context.getValue("proxykey62"),
                (Map) results[2],
                LaunchMode.NORMAL,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                (Map) results[4]);
        // forceStart is called after configureVertx and receives the same proxykey62 supplier.
        context.putValue("proxykey99",
                ((VertxRecorder) results[0]).forceStart((Supplier) context.getValue("proxykey62")));
    }

}
