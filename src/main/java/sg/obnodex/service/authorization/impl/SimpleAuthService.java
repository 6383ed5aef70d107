/*
 * Takes the current AuthUser from SpringContext and grants a call when that user holds at least
 * one right named by Authorize. Separately loads a user's rights from the database by joining user
 * and role_rights on user_type.
 */
package sg.obnodex.service.authorization.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

import sg.obnodex.service.authorization.AuthService;
import sg.obnodex.service.authorization.AuthUser;
import sg.obnodex.service.SpringContext;

@SuppressWarnings("serial")
@Component
class SimpleAuthService implements AuthService {

	
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	@Override
	public boolean authorize(Authorize auth) {
		AuthUser user = SpringContext.getBean(AuthUser.class);
		// With no current user in the context, every protected call is refused.
		if(user == null) {
			return false;
		}
		
		// Any single match suffices: Authorize({READ_KYC, UPDATE_KYC}) passes for a user holding
		// only READ_KYC, while an empty array lets no one through.
		for(UserRight right:auth.value()) {
			if(user.getRights().contains(right)) {
				return true;
			}
		}
		return false;
	}
	
	class RoleRight {
		String role;
		String right;
	}

	@Override
	public List<UserRight> getUserRights() {
		AuthUser user = SpringContext.getBean(AuthUser.class);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", user.getId());
		
		final List<UserRight> userRights = new ArrayList<UserRight>();

		// Rights are collected by the mapper's side effect; the list that query itself returns is
		// ignored.
		jdbcTemplate.query("select rr.role, rr.right from user u, role_rights rr where u.user_type = rr.user_type and u.user_id = :userId", paramMap, new RowMapper<RoleRight>(){
			
			@Override
			public RoleRight mapRow(ResultSet rs, int rowNum) throws SQLException {
				String right = rs.getString("right");
				// getEnum yields null for a string matching no constant name, so such a row adds
				// null.
				userRights.add(UserRight.getEnum(right));
				return null;
			}
			
		});
		return userRights;
	}
	
}
