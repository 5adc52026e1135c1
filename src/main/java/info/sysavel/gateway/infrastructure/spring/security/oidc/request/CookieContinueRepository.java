package info.sysavel.gateway.infrastructure.spring.security.oidc.request;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.util.WebUtils;

/**
 * {@link ContinueRepository} that keeps the {@code Continue URI}, taken from the
 * {@code continue} request parameter, in a cookie.
 */
public class CookieContinueRepository implements ContinueRepository {

	private static final String NAME = "continue";

	@Override
	public void saveContinueUri(HttpServletRequest request, HttpServletResponse response) {
		String continueUri = request.getParameter(NAME);
		if (continueUri != null) {
			// Encoded, as a cookie value may not hold every character of a URI.
			response.addCookie(cookie(URLEncoder.encode(continueUri, StandardCharsets.UTF_8), -1));
		}
	}

	@Override
	public String loadContinueUri(HttpServletRequest request) {
		Cookie cookie = WebUtils.getCookie(request, NAME);
		// Null when no login start carried a continue parameter.
		return cookie == null ? null : URLDecoder.decode(cookie.getValue(), StandardCharsets.UTF_8);
	}

	@Override
	public String removeContinueUri(HttpServletRequest request, HttpServletResponse response) {
		String continueUri = loadContinueUri(request);
		if (continueUri != null) {
			// The cookie is cleared only when present, so a continue URI serves one sign-in at
			// most.
			response.addCookie(cookie("", 0));
		}
		return continueUri;
	}

	private static Cookie cookie(String value, int maxAge) {
		Cookie cookie = new Cookie(NAME, value);
		// Path / lets the cookie reach the login callback, which lies outside the login-start
		// path.
		cookie.setPath("/");
		cookie.setHttpOnly(true);
		// A negative max age makes a session cookie; zero makes the browser delete it at once.
		cookie.setMaxAge(maxAge);
		return cookie;
	}

}
