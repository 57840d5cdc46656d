package org.kie.kogito.index.graphql;

import graphql.schema.GraphQLSchema;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ClientProxies;

/**
 * Client proxy of GraphQLSchemaManager: every call goes to the instance of the application
 * context, which GraphQLSchemaManager_Bean creates on the first call.
 */
public class GraphQLSchemaManager_ClientProxy extends GraphQLSchemaManager implements ClientProxy {

    private final GraphQLSchemaManager_Bean bean;

    public GraphQLSchemaManager_ClientProxy(GraphQLSchemaManager_Bean bean) {
        this.bean = bean;
    }

    private GraphQLSchemaManager arc$delegate() {
        return (GraphQLSchemaManager) ClientProxies.getDelegate(bean);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public void setup() {
        arc$delegate().setup();
    }

    @Override
    public GraphQLSchema getGraphQLSchema() {
        return arc$delegate().getGraphQLSchema();
    }
}
