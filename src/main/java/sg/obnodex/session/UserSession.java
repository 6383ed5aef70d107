/*
 * One instance per HTTP session holds the User set at sign-in; getId and getRights read through
 * it.
 */
package sg.obnodex.session;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import sg.obnodex.entity.User;
import sg.obnodex.service.authorization.AuthUser;
import sg.obnodex.service.authorization.impl.UserRight;

/**
 * The signed-in user of the HTTP session, and the user whose rights SimpleAuthService checks.
 */
@Component("userSession")
@Scope(WebApplicationContext.SCOPE_SESSION)
public class UserSession implements AuthUser {

	private User user;

	private String country;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getCountry() {
		return country;
	}

	@Override
	public String getId() {
		// Throws NullPointerException until setUser has been called; the same holds for getRights.
		return user.getUserId();
	}

	@Override
	public List<UserRight> getRights() {
		// Returns the user's own list, which is null if rights were never set on that user.
		return user.getUserRights();
	}

}
