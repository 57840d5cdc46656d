/*
 * Exercises the /graphql route end to end: queries over POST and GET, error answers, and a query
 * over the graphql-ws WebSocket protocol, all against the rows TestService writes. Expected JSON
 * is written as literal text, so the field order of each query fixes the order the answer must
 * have. Times are expected as ISO-8601 text in the JVM's default zone.
 */
package org.kie.kogito.index.vertx;

import static io.quarkus.runner.TestService.ENTER;
import static io.quarkus.runner.TestService.EXIT;
import static io.quarkus.runner.TestService.PORT;
import static io.quarkus.runner.TestService.request;
import static io.quarkus.runner.TestService.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runner.TestService;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockingGraphqlRouterProducerTest {

    /**
     * Lists every node field in the order the expected JSON writes them.
     */
    private static final String NODES = "{ NodeInstances { id name nodeId type enter exit definitionId } }";
    private static final String MILESTONES = "{ Milestones { id name status } }";

    @BeforeAll
    static void start() throws Exception {
        TestService.start();
        TestService.insertRows();
    }

    @AfterAll
    static void stop() {
        TestService.stop();
    }

    @Test
    void queriesAnswerTheRowsOverPostAndGet() throws Exception {
        // The query goes into the JSON without escaping, which works only because NODES and
        // MILESTONES hold no quotes or backslashes.
        String nodes = post("{\"query\":\"" + NODES + "\"}").body();
        assertTrue(nodes.contains("{\"id\":\"test-node-1\",\"name\":\"Start\",\"nodeId\":\"1\",\"type\":\"StartNode\",\"enter\":\""
                + iso(ENTER) + "\",\"exit\":\"" + iso(EXIT) + "\",\"definitionId\":\"process-1\"}"), nodes);
        String milestones = post("{\"query\":\"" + MILESTONES + "\"}").body();
        assertTrue(milestones.contains("{\"id\":\"test-milestone-2\",\"name\":\"Review\",\"status\":\"ACTIVE\"}"), milestones);
        String query = "/graphql?query=" + URLEncoder.encode(MILESTONES, StandardCharsets.UTF_8);
        // A GET with the URL-encoded query must give the very same body as the POST.
        assertEquals(milestones, send(request(query)).body());
    }

    @Test
    void unknownFieldAnswersAnErrorAndNoQueryIsRefused() throws Exception {
        String body = post("{\"query\":\"{ Milestones { nope } }\"}").body();
        // An unknown field fails validation and is answered with an errors array in the body.
        assertTrue(body.startsWith("{\"errors\":[{\"message\":\"Validation error of type FieldUndefined"), body);
        // A body with no query is refused with status 400.
        assertEquals(400, post("{}").statusCode());
    }

    @Test
    void webSocketAnswersAQuery() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // The graphql-ws subprotocol selects the message format ApolloWSHandler speaks:
        // connection_init, connection_ack, start, data and complete.
        WebSocket webSocket = HttpClient.newHttpClient().newWebSocketBuilder().subprotocols("graphql-ws")
                .buildAsync(URI.create("ws://localhost:" + PORT + "/graphql"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        // Keep-alive messages come at any time.
                        if (!data.toString().equals("{\"type\":\"ka\"}")) {
                            messages.add(data.toString());
                        }
                        // Asks for the next message; without it the listener gets nothing more.
                        socket.request(1);
                        // Returning null lets the WebSocket reuse the data at once, as it has
                        // already been copied into a String.
                        return null;
                    }
                }).get(10, TimeUnit.SECONDS);
        webSocket.sendText("{\"type\":\"connection_init\"}", true).get();
        // The server must acknowledge the connection before a query is sent.
        assertEquals("{\"type\":\"connection_ack\"}", messages.poll(10, TimeUnit.SECONDS));
        // The id 1 ties the data and complete replies to this query.
        webSocket.sendText("{\"id\":\"1\",\"type\":\"start\",\"payload\":{\"query\":\"" + NODES + "\"}}", true).get();
        String data = messages.poll(10, TimeUnit.SECONDS);
        assertTrue(data.startsWith("{\"id\":\"1\",\"type\":\"data\",\"payload\":{\"data\":{\"NodeInstances\":["), data);
        // The missing exit of test-node-2 is sent as JSON null.
        assertTrue(data.contains("{\"id\":\"test-node-2\",\"name\":\"End\",\"nodeId\":\"2\",\"type\":\"EndNode\",\"enter\":\""
                + iso(EXIT) + "\",\"exit\":null,\"definitionId\":\"process-1\"}"), data);
        // A query ends with complete right after its single data message.
        assertEquals("{\"id\":\"1\",\"type\":\"complete\"}", messages.poll(10, TimeUnit.SECONDS));
        webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "").get();
    }

    private static HttpResponse<String> post(String json) throws Exception {
        return send(request("/graphql").header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    private static String iso(Instant instant) {
        // Formats the way the scalar does, in the JVM's default zone, so it matches only if the
        // service answers in that zone as well.
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.atZone(ZoneId.systemDefault()));
    }
}
