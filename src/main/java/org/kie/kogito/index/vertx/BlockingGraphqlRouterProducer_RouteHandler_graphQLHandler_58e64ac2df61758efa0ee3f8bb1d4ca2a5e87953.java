/*
 * Passes each request routed to it on to BlockingGraphqlRouterProducer.graphQLHandler.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

/**
 * Route handler of BlockingGraphqlRouterProducer.graphQLHandler, created by name in
 * VertxWebProcessor$addAdditionalRoutes1149221838.
 */
public class BlockingGraphqlRouterProducer_RouteHandler_graphQLHandler_58e64ac2df61758efa0ee3f8bb1d4ca2a5e87953 extends RouteHandler {

    /**
     * Looked up once when the handler is made; for this application-scoped bean the container
     * hands back its client proxy.
     */
    private final BlockingGraphqlRouterProducer bean = Arc.container().instance(BlockingGraphqlRouterProducer.class).get();

    @Override
    public void invoke(RoutingContext context) {
        bean.graphQLHandler(context);
    }
}
