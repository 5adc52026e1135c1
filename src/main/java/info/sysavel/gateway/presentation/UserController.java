/*
 * Returns the signed-in user's OpenID Connect principal, wrapped in the gateway's own type, so the
 * client receives it as the response body.
 */
package info.sysavel.gateway.presentation;

import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.security.oauth2.core.oidc.user.OidcUser;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import info.sysavel.gateway.infrastructure.spring.security.oidc.custom.token.SysavelInfoOidcUser;

/**
 * Shows the signed-in user.
 */
@RestController
public class UserController {

	/**
	 * This is reachable only after sign-in, because the security chain requires authentication for
	 * every request.
	 */
	@GetMapping("/user")
	public SysavelInfoOidcUser user(@AuthenticationPrincipal OidcUser oidcUser) {
		return new SysavelInfoOidcUser(oidcUser);
	}

}
