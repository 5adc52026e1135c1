/*
 * Holds an OpenID Connect user's subject, issuer, name and expiry as a plain Principal, filled
 * from a Spring OidcUser or, within this package, through the no-argument constructor and setters.
 */
package info.sysavel.gateway.infrastructure.spring.security.oidc.custom.token;

import java.net.URL;
import java.security.Principal;
import java.time.Instant;

import org.springframework.security.oauth2.core.oidc.user.OidcUser;

/**
 * Representation of an OpenID Connect authenticated end-user.
 */
public class SysavelInfoOidcUser implements Principal {

	private String subject;

	private URL issuer;

	private String name;

	private Instant expiresAt;

	/**
	 * Reads each value once here, so later changes on the OidcUser are not seen.
	 */
	public SysavelInfoOidcUser(OidcUser oidcUser) {
		this.subject = oidcUser.getSubject();
		this.issuer = oidcUser.getIssuer();
		this.name = oidcUser.getName();
		this.expiresAt = oidcUser.getExpiresAt();
	}

	@Override
	public String getName() {
		return name;
	}

	void setSubject(String subject) {
		this.subject = subject;
	}

	void setIssuer(URL issuer) {
		this.issuer = issuer;
	}

	void setName(String name) {
		this.name = name;
	}

	void setExpiresAt(Instant expiresAt) {
		this.expiresAt = expiresAt;
	}

	String getSubject() {
		return subject;
	}

	URL getIssuer() {
		return issuer;
	}

	Instant getExpiresAt() {
		return expiresAt;
	}

	/**
	 * Leaves every field null until the setters fill it.
	 */
	SysavelInfoOidcUser() {
	}

}
