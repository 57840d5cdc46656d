package org.kie.kogito.index.vertx;

import graphql.GraphQL;

import io.quarkus.vertx.web.Route;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.graphql.GraphQLSchemaManager;

/**
 * Serves the schema of the GraphQLSchemaManager on /graphql: the WebSocket handler comes first and
 * passes every request that is not a WebSocket upgrade on to the HTTP handler.
 */
@ApplicationScoped
public class BlockingGraphqlRouterProducer {

    @Inject
    GraphQLSchemaManager manager;

    private GraphQLHandler graphQLHandler;
    private ApolloWSHandler apolloWSHandler;

    @PostConstruct
    public void init() {
        GraphQL graphQL = GraphQL.newGraphQL(manager.getGraphQLSchema()).build();
        graphQLHandler = GraphQLHandler.create(graphQL);
        apolloWSHandler = ApolloWSHandler.create(graphQL);
    }

    @Route(path = "/graphql", type = Route.HandlerType.BLOCKING, order = 1)
    public void apolloWSHandler(RoutingContext context) {
        apolloWSHandler.handle(context);
    }

    @Route(path = "/graphql", type = Route.HandlerType.BLOCKING, order = 2)
    public void graphQLHandler(RoutingContext context) {
        graphQLHandler.handle(context);
    }
}
