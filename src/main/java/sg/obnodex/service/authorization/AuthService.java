/*
 * Contract for checking a method's Authorize rights and listing the current user's rights.
 */
package sg.obnodex.service.authorization;

import java.util.List;

import sg.obnodex.service.authorization.impl.Authorize;
import sg.obnodex.service.authorization.impl.UserRight;

public interface AuthService {
	boolean authorize(Authorize auth);
	List<UserRight> getUserRights();
}
