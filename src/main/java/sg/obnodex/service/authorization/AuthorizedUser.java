package sg.obnodex.service.authorization;

import sg.obnodex.entity.User;

/**
 * The user row as UserSessionService loads it.
 */
public class AuthorizedUser extends User {

}
