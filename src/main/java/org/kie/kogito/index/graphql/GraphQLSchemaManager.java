/*
 * Builds one executable GraphQL schema when the bean is set up and hands out that same schema
 * afterwards. The schema text is read from the classpath, the injected DateTime scalar is
 * registered, and the two Query fields are bound to the storage, so each query of those fields
 * reads the storage again.
 */
package org.kie.kogito.index.graphql;

import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.kie.kogito.index.DataIndexStorageService;

/**
 * Builds the GraphQL schema of the index from graphql/schema.graphqls, with the queries answered
 * from the storage.
 */
@ApplicationScoped
public class GraphQLSchemaManager {

    @Inject
    DataIndexStorageService cacheService;

    @Inject
    GraphQLScalarType qlDateTimeScalarType;

    private GraphQLSchema schema;

    /**
     * Runs once after injection, so both injected fields are already set when they are used here.
     */
    @PostConstruct
    public void setup() {
        TypeDefinitionRegistry typeDefinitionRegistry;
        try (Reader reader = new InputStreamReader(
                GraphQLSchemaManager.class.getResourceAsStream("/graphql/schema.graphqls"), StandardCharsets.UTF_8)) {
            typeDefinitionRegistry = new SchemaParser().parse(reader);
        } catch (IOException e) {
            // A read failure ends startup with an unchecked exception, as a PostConstruct method
            // cannot throw IOException.
            throw new UncheckedIOException(e);
        }
        // The scalar must be registered or a DateTime type in the schema text makes the schema
        // fail to build; the field names must match those of the Query type in the schema file.
        RuntimeWiring runtimeWiring = RuntimeWiring.newRuntimeWiring()
                .scalar(qlDateTimeScalarType)
                .type("Query", builder -> builder
                        .dataFetcher("NodeInstances", env -> cacheService.getNodeInstances())
                        .dataFetcher("Milestones", env -> cacheService.getMilestones()))
                .build();
        schema = new SchemaGenerator().makeExecutableSchema(typeDefinitionRegistry, runtimeWiring);
    }

    public GraphQLSchema getGraphQLSchema() {
        // Null until setup has run; callers reach this bean through the container, which runs
        // setup first.
        return schema;
    }
}
