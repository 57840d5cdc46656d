/*
 * Test harness: start sets system properties and runs ApplicationImpl in this JVM, request and
 * send call it on localhost, and insertRows writes known rows over JDBC with the application's own
 * datasource settings. start must come first, and insertRows needs it, since the tables exist only
 * once Hibernate has updated the schema. The running application is kept in one static field,
 * which stop uses.
 */
package io.quarkus.runner;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;

/**
 * Starts the service as GeneratedMain does, on port 8089, calls it over HTTP, and writes the rows the
 * tests read.
 */
public final class TestService {

    public static final int PORT = 8089;
    /**
     * EXIT is one second after ENTER; tests compare both as instants after a round trip through
     * the database and GraphQL.
     */
    public static final Instant ENTER = Instant.parse("2026-01-02T03:04:05Z");
    public static final Instant EXIT = Instant.parse("2026-01-02T03:04:06Z");

    /**
     * One client serves every call; it keeps no cookies between tests.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static ApplicationImpl application;

    private TestService() {
    }

    /**
     * Properties come as key and value pairs, so start("quarkus.http.cors", "true") sets one
     * property; an odd count throws on the last key. The properties stay set for later test
     * classes in the same JVM.
     */
    public static void start(String... properties) {
        System.setProperty("quarkus.http.port", String.valueOf(PORT));
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    public static void stop() {
        // Needs a prior start, as application is null until then.
        application.stop();
    }

    public static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + path));
    }

    public static HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Two node instances and two milestones, written anew; the tables are Hibernate's, made at start. */
    public static void insertRows() throws SQLException {
        Config config = ConfigProvider.getConfig();
        try (Connection connection = DriverManager.getConnection(
                config.getValue("quarkus.datasource.jdbc.url", String.class),
                config.getValue("quarkus.datasource.username", String.class),
                config.getValue("quarkus.datasource.password", String.class))) {
            // Deleting the four fixed ids first lets insertRows run again on a database kept from
            // an earlier run without key clashes; other rows are left alone.
            execute(connection, "DELETE FROM nodes WHERE id IN (?, ?)", "test-node-1", "test-node-2");
            execute(connection, "DELETE FROM milestones WHERE id IN (?, ?)", "test-milestone-1", "test-milestone-2");
            // Column names are the lower-case forms of the entity fields.
            String insertNode = "INSERT INTO nodes (id, name, nodeid, type, enter, exit, definitionid) VALUES (?, ?, ?, ?, ?, ?, ?)";
            execute(connection, insertNode, "test-node-1", "Start", "1", "StartNode", Timestamp.from(ENTER),
                    Timestamp.from(EXIT), "process-1");
            // test-node-2 enters at EXIT and has no exit, giving the tests a null exit to check.
            execute(connection, insertNode, "test-node-2", "End", "2", "EndNode", Timestamp.from(EXIT), null, "process-1");
            String insertMilestone = "INSERT INTO milestones (id, name, status) VALUES (?, ?, ?)";
            execute(connection, insertMilestone, "test-milestone-1", "Approval", "COMPLETED");
            execute(connection, insertMilestone, "test-milestone-2", "Review", "ACTIVE");
        }
    }

    /**
     * Binds the parameters in order to placeholders 1 to n and runs one update, closing the
     * statement even on failure; under JDBC's default auto-commit each call commits on its own.
     */
    private static void execute(Connection connection, String sql, Object... parameters) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.executeUpdate();
        }
    }
}
