/*
 * Builds two route-function and handler pairs for the "/graphql" path and stores them in the
 * StartupContext. The initializeRouter task reads them to add routes to its proxykey129 router.
 * Handlers are created by class name through VertxWebRecorder.createHandler. Each route function
 * wraps a RouteMatcher together with the handler stored under proxykey59, so that key must already
 * be set when this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.RouteMatcher;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

public class VertxWebProcessor$addAdditionalRoutes1149221838 implements StartupTask {

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxWebProcessor.addAdditionalRoutes");
        deploy_0(context, new Object[11]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxWebRecorder();
        context.putValue("proxykey110", ((VertxWebRecorder) results[0])
                .createHandler("org.kie.kogito.index.vertx.BlockingGraphqlRouterProducer_RouteHandler_apolloWSHandler_08a09272f869f08e6baa194b6ae486ffb063912a"));
        // All three string arrays are empty. They are passed to RouteMatcher in the order slot 2,
        // slot 3, slot 1, which makes no difference while they stay empty.
        results[1] = new String[] {};
        results[2] = new String[] {};
        results[3] = new String[] {};
        results[4] = new RouteMatcher("/graphql", null,
                (String[]) results[2], (String[]) results[3], (String[]) results[1], 1);
        results[5] = results[4];
        // This function is stored under proxykey112, and initializeRouter pairs it with the
        // handler under proxykey110.
        context.putValue("proxykey112", ((VertxWebRecorder) results[0]).createRouteFunction(
                (RouteMatcher) results[5], (Handler) context.getValue("proxykey59")));
        context.putValue("proxykey113", ((VertxWebRecorder) results[0])
                .createHandler("org.kie.kogito.index.vertx.BlockingGraphqlRouterProducer_RouteHandler_graphQLHandler_58e64ac2df61758efa0ee3f8bb1d4ca2a5e87953"));
        results[6] = new String[] {};
        results[7] = new String[] {};
        results[8] = new String[] {};
        // This matcher is the same as the first except for its last argument, 2 instead of 1.
        results[9] = new RouteMatcher("/graphql", null,
                (String[]) results[7], (String[]) results[8], (String[]) results[6], 2);
        results[10] = results[9];
        // This function is stored under proxykey114, and initializeRouter pairs it with the
        // handler under proxykey113.
        context.putValue("proxykey114", ((VertxWebRecorder) results[0]).createRouteFunction(
                (RouteMatcher) results[10], (Handler) context.getValue("proxykey59")));
    }

}
