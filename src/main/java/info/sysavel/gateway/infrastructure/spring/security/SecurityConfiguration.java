/*
 * Builds the one security filter chain: every request must be authenticated, sign-in goes through
 * OAuth2 login, and one cookie-backed repository is shared by a filter that records the continue
 * parameter when login starts and by the success handler that reads it back.
 */
package info.sysavel.gateway.infrastructure.spring.security;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.client.web.OAuth2AuthorizationRequestRedirectFilter;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

import info.sysavel.gateway.infrastructure.spring.security.oidc.request.ContinueAuthenticationSuccessHandler;
import info.sysavel.gateway.infrastructure.spring.security.oidc.request.ContinueRepository;
import info.sysavel.gateway.infrastructure.spring.security.oidc.request.CookieContinueRepository;

/**
 * Every request needs a signed-in user; the OpenID Connect login started with a
 * {@code continue} parameter sends the browser there once it succeeds.
 */
@Configuration
public class SecurityConfiguration {

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
		// A single instance is shared by the filter and the success handler, as the cookie it
		// writes carries the URI across the round trip to the provider.
		ContinueRepository continueRepository = new CookieContinueRepository();
		AntPathRequestMatcher loginStart = new AntPathRequestMatcher(
				OAuth2AuthorizationRequestRedirectFilter.DEFAULT_AUTHORIZATION_REQUEST_BASE_URI + "/{registrationId}");
		// Only login-start requests such as /oauth2/authorization/sysavel?continue=%2Fuser save
		// the parameter, since the matcher ignores the query; other requests pass through
		// unchanged.
		Filter saveContinueUri = (request, response, chain) -> {
			if (loginStart.matches((HttpServletRequest) request)) {
				continueRepository.saveContinueUri((HttpServletRequest) request, (HttpServletResponse) response);
			}
			chain.doFilter(request, response);
		};
		// The filter sits before the redirect filter so the cookie is added to the same response
		// that redirects to the provider.
		return http.authorizeRequests(requests -> requests.anyRequest().authenticated())
				.addFilterBefore(saveContinueUri, OAuth2AuthorizationRequestRedirectFilter.class)
				.oauth2Login(login -> login.successHandler(new ContinueAuthenticationSuccessHandler(continueRepository)))
				.build();
	}

}
