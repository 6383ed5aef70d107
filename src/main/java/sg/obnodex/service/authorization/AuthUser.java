/*
 * The current user as seen by authorization: an id and granted rights.
 */
package sg.obnodex.service.authorization;

import java.util.List;

import sg.obnodex.service.authorization.impl.UserRight;

public interface AuthUser {

	String getId();
	List<UserRight> getRights();
}
