package sg.obnodex.entity;

/**
 * A row of role_rights; UserService.getMyRights reads its columns into the user's rights.
 */
public class RoleRights {

}
