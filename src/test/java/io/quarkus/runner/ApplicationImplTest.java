/*
 * Checks the service's built-in endpoints, health, metrics and CORS preflight, over plain HTTP,
 * and then checks that stopping it closes the port. The order annotations make the stop test run
 * last, since every other test needs the server up.
 */
package io.quarkus.runner;

import static io.quarkus.runner.TestService.request;
import static io.quarkus.runner.TestService.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ConnectException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationImplTest {

    @BeforeAll
    static void start() {
        // CORS is switched on as a system property before start; the preflight test depends on it,
        // and the property stays set for the rest of the JVM.
        TestService.start("quarkus.http.cors", "true");
    }

    @Test
    @Order(1)
    void healthAnswersUpWithoutCredentials() throws Exception {
        // Each health path, the group and well paths included, must answer 200 with status UP
        // while no credentials are sent.
        for (String path : List.of("/q/health", "/q/health/live", "/q/health/ready", "/q/health/group",
                "/q/health/well", "/q/health/started")) {
            HttpResponse<String> response = send(request(path));
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("\"status\": \"UP\""), path);
        }
        // The readiness answer must list the check named Graceful Shutdown.
        assertTrue(send(request("/q/health/ready")).body().contains("\"name\": \"Graceful Shutdown\""));
    }

    @Test
    @Order(1)
    void metricsAnswerPrometheusTextOrJson() throws Exception {
        String text = send(request("/q/metrics").header("Accept", "text/plain")).body();
        // The leading newline pins the match to a metric name at the start of a line, not to part
        // of a longer name.
        assertTrue(text.contains("\nbase_thread_count "), text);
        assertTrue(text.contains("\nvendor_"), text);
        HttpResponse<String> json = send(request("/q/metrics/base").header("Accept", "application/json"));
        assertEquals(200, json.statusCode());
        assertTrue(json.body().contains("\"thread.count\":"), json.body());
        // An unknown metrics scope answers 404 rather than an empty body.
        assertEquals(404, send(request("/q/metrics/nope").header("Accept", "text/plain")).statusCode());
    }

    @Test
    @Order(1)
    void corsPreflightIsAnswered() throws Exception {
        HttpResponse<String> response = send(request("/graphql").method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://client.test").header("Access-Control-Request-Method", "POST"));
        // With CORS on, the origin of the request is echoed back.
        assertEquals("http://client.test", response.headers().firstValue("access-control-allow-origin").orElse(null));
        assertTrue(response.headers().firstValue("access-control-allow-methods").orElse("").contains("POST"));
    }

    @Test
    @Order(2)
    void stopClosesTheServer() {
        TestService.stop();
        // After stop nothing listens on the port, so the connection is refused instead of
        // answered.
        assertThrows(ConnectException.class, () -> send(request("/q/health")));
    }
}
