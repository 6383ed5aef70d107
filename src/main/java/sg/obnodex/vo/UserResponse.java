package sg.obnodex.vo;

import sg.obnodex.entity.User;

/**
 * The user as answered to the client; the controllers fill only the fields it shows.
 */
public class UserResponse extends User {

}
