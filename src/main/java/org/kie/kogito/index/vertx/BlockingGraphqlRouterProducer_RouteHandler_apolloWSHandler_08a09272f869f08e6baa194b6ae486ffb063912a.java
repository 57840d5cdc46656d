/*
 * Passes each request routed to it on to BlockingGraphqlRouterProducer.apolloWSHandler.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

/**
 * Route handler of BlockingGraphqlRouterProducer.apolloWSHandler, created by name in
 * VertxWebProcessor$addAdditionalRoutes1149221838.
 */
public class BlockingGraphqlRouterProducer_RouteHandler_apolloWSHandler_08a09272f869f08e6baa194b6ae486ffb063912a extends RouteHandler {

    /**
     * Looked up once when the handler is made; for this application-scoped bean the container
     * hands back its client proxy.
     */
    private final BlockingGraphqlRouterProducer bean = Arc.container().instance(BlockingGraphqlRouterProducer.class).get();

    @Override
    public void invoke(RoutingContext context) {
        bean.apolloWSHandler(context);
    }
}
