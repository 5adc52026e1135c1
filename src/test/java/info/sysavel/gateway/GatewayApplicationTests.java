/*
 * Runs the gateway on a random port against an in-process OpenID Connect provider and drives the
 * whole sign-in flow with a redirect-following, cookie-keeping HTTP client. The provider is
 * started while properties are resolved, so its issuer URL exists before the context uses it, and
 * it is stopped after all tests.
 */
package info.sysavel.gateway;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import no.nav.security.mock.oauth2.MockOAuth2Server;
import no.nav.security.mock.oauth2.token.DefaultOAuth2TokenCallback;

/**
 * Signs in through the gateway against a {@link MockOAuth2Server}.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GatewayApplicationTests {

	/**
	 * Static, so the property source method and the shutdown hook can reach it.
	 */
	private static final MockOAuth2Server PROVIDER = new MockOAuth2Server();

	@LocalServerPort
	private int port;

	/**
	 * JUnit creates a new test instance per method by default, so each test starts with an empty
	 * cookie store.
	 */
	private final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
			.followRedirects(HttpClient.Redirect.NORMAL).build();

	@DynamicPropertySource
	static void provider(DynamicPropertyRegistry registry) {
		PROVIDER.start();
		registry.add("oidc.issuer", () -> PROVIDER.issuerUrl("default").toString());
	}

	@AfterAll
	static void stopProvider() {
		PROVIDER.shutdown();
	}

	private HttpResponse<String> get(String path) throws Exception {
		return browser.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	private HttpResponse<String> signIn(String continueUri) throws Exception {
		// Encoding keeps "/user?a=1&b=2" whole; left raw, continue would become "/user?a=1" and
		// b=2 a separate parameter.
		return get("/oauth2/authorization/sysavel"
				+ (continueUri == null ? "" : "?continue=" + URLEncoder.encode(continueUri, StandardCharsets.UTF_8)));
	}

	@Test
	void signInEndsAtTheContinueUriOnce() throws Exception {
		HttpResponse<String> response = signIn("/user?a=1&b=2");
		assertThat(response.uri().getPath()).isEqualTo("/user");
		assertThat(response.uri().getQuery()).isEqualTo("a=1&b=2");

		// Reusing the same cookie store, a login without continue must stay at the callback with
		// an empty 200 body, so the earlier URI must not be reused.
		response = signIn(null);
		assertThat(response.statusCode()).isEqualTo(200);
		assertThat(response.uri().getPath()).isEqualTo("/login/oauth2/code/sysavel");
		assertThat(response.body()).isEmpty();
	}

	@Test
	void userShowsTheSignedInUser() throws Exception {
		// The next token issued carries subject alice, which the expected JSON name reflects.
		PROVIDER.enqueueCallback(new DefaultOAuth2TokenCallback("default", "alice"));
		assertThat(signIn("/user").body()).isEqualTo("{\"name\":\"alice\"}");
	}

}
