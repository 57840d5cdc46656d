package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // 29 slots cover indices 0 through 28 written by deploy_0.
        deploy_0(context, new Object[29]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxHttpRecorder();
        // initializeRouter is called twice with the same supplier, so each key receives the result
        // of its own call; every addRoute below reads the routers back by these keys, so these
        // puts must come first.
        context.putValue("proxykey129",
                ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) context.getValue("proxykey62")));
        context.putValue("proxykey130",
                ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) context.getValue("proxykey62")));
        // Each health route follows one pattern: a BasicRoute with a fixed path is passed as the
        // Function and a new handler as the Handler, with HandlerType.BLOCKING. The odd slots hold
        // the objects and the even slots only alias them.
        results[1] = new BasicRoute();
        ((BasicRoute) results[1]).setPath("/health");
        results[2] = results[1];
        results[3] = new SmallRyeHealthHandler();
        results[4] = results[3];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[2], (Handler) results[4],
                HandlerType.BLOCKING);
        results[5] = new BasicRoute();
        ((BasicRoute) results[5]).setPath("/health/live");
        results[6] = results[5];
        results[7] = new SmallRyeLivenessHandler();
        results[8] = results[7];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[6], (Handler) results[8],
                HandlerType.BLOCKING);
        results[9] = new BasicRoute();
        ((BasicRoute) results[9]).setPath("/health/ready");
        results[10] = results[9];
        results[11] = new SmallRyeReadinessHandler();
        results[12] = results[11];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[10], (Handler) results[12],
                HandlerType.BLOCKING);
        results[13] = new BasicRoute();
        ((BasicRoute) results[13]).setPath("/health/group");
        results[14] = results[13];
        results[15] = new SmallRyeHealthGroupHandler();
        results[16] = results[15];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[14], (Handler) results[16],
                HandlerType.BLOCKING);
        // Like the routes above, /health/well gets its own BasicRoute and a new
        // SmallRyeWellnessHandler on the proxykey130 router.
        results[17] = new BasicRoute();
        ((BasicRoute) results[17]).setPath("/health/well");
        results[18] = results[17];
        results[19] = new SmallRyeWellnessHandler();
        results[20] = results[19];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[18], (Handler) results[20],
                HandlerType.BLOCKING);
        results[21] = new BasicRoute();
        ((BasicRoute) results[21]).setPath("/health/started");
        results[22] = results[21];
        results[23] = new SmallRyeStartupHandler();
        // After this last health route, the next two addRoute calls target the proxykey129 router
        // instead. They use the pairs stored by addAdditionalRoutes: the function under
        // proxykey112 with the handler under proxykey110, then proxykey114 with proxykey113.
        results[24] = results[23];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[22], (Handler) results[24],
                HandlerType.BLOCKING);
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey129"),
                (Function) context.getValue("proxykey112"),
                (Handler) context.getValue("proxykey110"),
                HandlerType.BLOCKING);
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey129"),
                (Function) context.getValue("proxykey114"),
                (Handler) context.getValue("proxykey113"),
                HandlerType.BLOCKING);
        results[25] = new BasicRoute();
        ((BasicRoute) results[25]).setPath("/metrics/*");
        results[26] = results[25];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[26],
                (Handler) context.getValue("proxykey126"),
                HandlerType.BLOCKING);
        results[27] = new BasicRoute();
        ((BasicRoute) results[27]).setPath("/metrics");
        results[28] = results[27];
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) context.getValue("proxykey130"),
                (Function) results[28],
                (Handler) context.getValue("proxykey127"),
                HandlerType.BLOCKING);
    }

}
