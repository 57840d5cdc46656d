/*
 * Builds the GraphQL scalar named DateTime as a CDI bean, which GraphQLSchemaManager injects and
 * registers so ZonedDateTime values cross the API as text. Output goes through serialize,
 * variables through parseValue, and inline literals through parseLiteral, which hands its text to
 * parseValue.
 */
package org.kie.kogito.index.graphql;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.GraphQLScalarType;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

/**
 * Produces the DateTime scalar: a ZonedDateTime is written as ISO-8601 text, and read back from it.
 */
@ApplicationScoped
public class GraphQLScalarTypeProducer {

    /**
     * Its return value fills the GraphQLScalarType field injected into GraphQLSchemaManager; a
     * second GraphQLScalarType producer would make that injection ambiguous.
     */
    @Produces
    public GraphQLScalarType dateTimeScalar() {
        return GraphQLScalarType.newScalar()
                .name("DateTime")
                .description("An ISO-8601 date and time with its offset")
                .coercing(new Coercing<ZonedDateTime, String>() {
                    @Override
                    public String serialize(Object value) {
                        if (value instanceof ZonedDateTime) {
                            // ISO_OFFSET_DATE_TIME writes the offset but not a bracketed zone ID,
                            // so parsing the text back gives a ZonedDateTime with a fixed offset
                            // only.
                            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((ZonedDateTime) value);
                        }
                        // Any value that is not a ZonedDateTime, null included if it reaches here,
                        // fails the field with a serialize error.
                        throw new CoercingSerializeException("Expected a ZonedDateTime but was: " + value);
                    }

                    @Override
                    public ZonedDateTime parseValue(Object input) {
                        try {
                            // String.valueOf turns a null input into the text null, which fails to
                            // parse and so ends as a parse-value error too.
                            return ZonedDateTime.parse(String.valueOf(input));
                        } catch (DateTimeParseException e) {
                            throw new CoercingParseValueException("Expected an ISO-8601 date and time but was: " + input, e);
                        }
                    }

                    @Override
                    public ZonedDateTime parseLiteral(Object input) {
                        if (input instanceof StringValue) {
                            // Only string literals are accepted; their text goes through
                            // parseValue, so literals and variables share one set of rules and
                            // errors.
                            return parseValue(((StringValue) input).getValue());
                        }
                        throw new CoercingParseLiteralException("Expected a string but was: " + input);
                    }
                })
                .build();
    }
}
