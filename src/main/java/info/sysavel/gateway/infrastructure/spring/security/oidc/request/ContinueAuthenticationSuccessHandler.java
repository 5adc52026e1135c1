package info.sysavel.gateway.infrastructure.spring.security.oidc.request;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.DefaultRedirectStrategy;
import org.springframework.security.web.RedirectStrategy;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

/**
 * {@link AuthenticationSuccessHandler} implementation that redirects the
 * {@code Browser} to an URL previously stored. It is used in cooperation with a
 * {@link ContinueRepository}.
 */
public class ContinueAuthenticationSuccessHandler implements AuthenticationSuccessHandler {

	private final ContinueRepository continueRepository;

	private final RedirectStrategy redirectStrategy;

	/**
	 * Creates a new instance of the {@code ContinueAuthenticationSuccessHandler}
	 * class.
	 * 
	 * @param continueRepository The {@link ContinueRepository} the continue URI is
	 *                           retrieved from.
	 */
	public ContinueAuthenticationSuccessHandler(ContinueRepository continueRepository) {
		this.continueRepository = continueRepository;
		// Always a DefaultRedirectStrategy; subclasses can read it through the getter but cannot
		// replace it.
		redirectStrategy = new DefaultRedirectStrategy();
	}

	@Override
	public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
			Authentication authentication) throws IOException {

		// Removes rather than loads, so a later login on the same session cannot redirect to this
		// stale URI again.
		String continueUri = continueRepository.removeContinueUri(request, response);

		// With no saved URI the handler sends no redirect and writes nothing, leaving the response
		// as it is.
		if (continueUri != null) {
			redirectStrategy.sendRedirect(request, response, continueUri);
		}
	}

	/**
	 * Gets the {@link RedirectStrategy} used to build the redirect URL.
	 * 
	 * @return the {@link RedirectStrategy} used to build the redirect URL.
	 */
	protected RedirectStrategy getRedirectStrategy() {
		return redirectStrategy;
	}

	/**
	 * Gets the {@link ContinueRepository} used to store the continue URI.
	 * 
	 * @return the {@link ContinueRepository} used to store the continue URI.
	 */
	protected ContinueRepository getContinueRepository() {
		return continueRepository;
	}
}
