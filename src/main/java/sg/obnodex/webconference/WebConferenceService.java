/*
 * Runs two SQL statements through an injected NamedParameterJdbcTemplate: a check that a user_id
 * exists in the user table, and a transactional insert of one conference status row.
 */
package sg.obnodex.webconference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class WebConferenceService {
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	public boolean isValidUser(String userId){
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("userId", userId);
		
		// Each matching row maps to null, so the list holds one entry per row; the method returns
		// true when at least one row matches.
		return !jdbcTemplate.query( "select * from user where user_id = :userId",paramMap, new RowMapper<String>() {

			@Override
			public String mapRow(ResultSet rs, int rowNum) throws SQLException {
				return null;
			}
		}).isEmpty();
	}
	
	@Transactional
	public void logVideoConferenceStatus(WebConferenceLog log){
		Map<String, Object> paramMap = new HashMap<>();
		
		paramMap.put("from",log.getFromId());
		paramMap.put("to",log.getToId());
		paramMap.put("status",log.getStatus());
		paramMap.put("videoConfUrl",log.getVideoConfUrl());
		paramMap.put("room",log.getRoomId());
		
		// Both timestamps are set from the database clock with sysdate(); the paramMap keys must
		// match the named placeholders exactly.
		jdbcTemplate.update("INSERT INTO video_conference(from_id, to_id, status, video_conf_url, created_date, updated_date, room_id) VALUES(:from,   :to,  :status, :videoConfUrl,  sysdate(),   sysdate(), :room)",
				paramMap);
	}
}
