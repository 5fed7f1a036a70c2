/*
 * Drives the stub server over real HTTP with the JDK client. JUnit makes a new instance per test,
 * so each test gets its own server, started before and stopped after. Every request goes through
 * one helper that adds the session token header only when a token is given. The single test signs
 * up and reads the token from that reply. It checks the token on users/me, waits out a shortened
 * lifetime, then compares the expired token's error with a made-up one's.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in's session rule: a token works until its lifetime ends, then gives 209 like an unknown one. */
public class StubServerSessionTest {
    private final StubServer server = new StubServer(0);
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A null body maps to noBody, so the GET calls carry no payload. A null token leaves the
     * header off, which is how the sign-up request is sent.
     */
    private HttpResponse<String> send(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) {
            request.header("X-Parse-Session-Token", token);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Reads the numeric code field of the JSON error body; a body that isn't a JSON object, or has
     * no code, throws rather than returning.
     */
    private static int errorCode(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void sessionTokenExpiresAfterItsLifetime() throws Exception {
        // The 500 ms lifetime keeps the test short; the later 700 ms sleep leaves 200 ms of margin
        // past expiry.
        server.setSessionLifetime(Duration.ofMillis(500));
        HttpResponse<String> signUp = send("POST", "users", null,
                "{\"username\":\"kim@example.test\",\"password\":\"secret\",\"email\":\"kim@example.test\"}");
        String token = JsonParser.parseString(signUp.body()).getAsJsonObject().get("sessionToken").getAsString();

        HttpResponse<String> fresh = send("GET", "users/me", token, null);
        JsonObject user = JsonParser.parseString(fresh.body()).getAsJsonObject();
        assertEquals(200, fresh.statusCode());
        assertEquals("kim@example.test", user.get("email").getAsString());

        Thread.sleep(700);
        // A different endpoint from the one that just succeeded, so expiry is seen on a
        // cloud-function call and not only on users/me.
        HttpResponse<String> expired = send("POST", "functions/fetchSubscriptions", token, "{}");
        assertEquals(400, expired.statusCode());
        assertEquals(209, errorCode(expired));
        // An unknown token gets the same 209, so an expired token can't be told apart from one
        // never issued.
        assertEquals(209, errorCode(send("GET", "users/me", "r:unknown", null)));
    }
}
