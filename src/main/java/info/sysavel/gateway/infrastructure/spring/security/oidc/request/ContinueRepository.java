package info.sysavel.gateway.infrastructure.spring.security.oidc.request;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Repository used to store and retrieve the continuation URI after successful
 * authentication.
 * 
 * <p>
 * This interface is comparable to {@code AuthorizationRequestRepository}.
 */
public interface ContinueRepository {

	/**
	 * Saves a previously generated {@code Continue URI} from an incoming
	 * {@link HttpServletRequest} in {@link HttpServletResponse}.
	 * 
	 * @param request  The {@link HttpServletRequest} to retrieve the
	 *                 {@code Continue URI} from.
	 * @param response The {@link HttpServletResponse} to save the {@code Continue
	 *                 URI} to.
	 */
	void saveContinueUri(HttpServletRequest request, HttpServletResponse response);

	/**
	 * Returns a previously saved {@code Continue URI} from the provided
	 * {@link HttpServletRequest}, or {@code null} if none was made.
	 * 
	 * @param request The {@link HttpServletRequest} to load the {@code Continue
	 *                URI} from.
	 * @return the loaded {@code Continue URI}.
	 */
	String loadContinueUri(HttpServletRequest request);

	/**
	 * Returns and removes a previously saved {@code Continue URI} from the provided
	 * {@link HttpServletRequest}, or {@code null} if none was made.
	 * 
	 * @param request  The {@link HttpServletRequest} to load the {@code Continue
	 *                 URI} from.
	 * @param response The {@link HttpServletResponse} to remove the {@code Continue
	 *                 URI} from.
	 * @return the loaded {@code Continue URI}.
	 */
	String removeContinueUri(HttpServletRequest request, HttpServletResponse response);
}
