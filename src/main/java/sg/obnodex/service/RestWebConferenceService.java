/*
 * Records video-conference rooms in the video_conference table between the session user, stored as
 * from_id, and a requested user, stored as to_id. Both create methods first ask roomNotExists
 * whether the pair already has a room_id, insert only if it does not, and return "success" or
 * "room_exists". createRoomWithEncryption inserts two rows for the pair, tagged BROKER and USER,
 * each with a link whose id parameter is an encrypted token. createRoomWithoutEncryption inserts
 * one row whose link path is built from the room name and both ids. The getRoom overloads read a
 * pair's row back, optionally chosen by user_type.
 */
package sg.obnodex.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

import sg.obnodex.service.authorization.impl.EncryptionService;
import sg.obnodex.session.UserSession;
import sg.obnodex.vo.CreateRoomRequest;
import sg.obnodex.vo.GetRoomResponse;
import sg.obnodex.webconference.WebConfServiceConfig;

@Component
public class RestWebConferenceService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	private WebConfServiceConfig config;
	
	/**
	 * Turns the room-and-user strings built in createRoomWithEncryption into the tokens placed in
	 * each link.
	 */
	@Autowired 
	private EncryptionService encryptionService;

	public String createRoomWithEncryption(CreateRoomRequest request) {
		// a room is only created if none exists yet between the session user
		// and the requested user
		Map<String, Object> paramMap = new HashMap<String, Object>();
		UserSession session = SpringContext.getBean("userSession", UserSession.class);
		paramMap.put("from", session.getUser().getUserId());
		paramMap.put("to", request.getUserId());
		paramMap.put("status", "NOT_STARTED");
		String encryptedBrokerId = null;
		String encryptedUserId = null;
		boolean roomNotCreated = false;
		try {
			 // Example: room name "r1", session user "42" and requested user "7" give the inputs
			 // "r1|b=42" and "r1|u=7". Any encryption failure becomes a RuntimeException before
			 // the database is touched.
			 encryptedBrokerId = encryptionService.encrypt(request.getRoomName()+"|b="+session.getUser().getUserId());
			 encryptedUserId = encryptionService.encrypt(request.getRoomName()+"|u="+request.getUserId());

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("error while getting unique room",e);
		}
		try {
			// roomNotExists throws EmptyResultDataAccessException when the pair has no row at all;
			// that case is caught below and also counts as no room.
			roomNotCreated = roomNotExists(session.getUser().getUserId(), request.getUserId());
		} catch (EmptyResultDataAccessException e) {
			roomNotCreated = true;
		}

		paramMap.put("room", request.getRoomName());
		if (roomNotCreated) {
			try {
				// Only the id value is URL encoded, so the stored link stays usable.
				String videoConfUrl = config.getWebConfUrl() + "?id="+URLEncoder.encode(encryptedBrokerId, "UTF-8");
				paramMap.put("videoConfUrl", videoConfUrl);
				paramMap.put("userType", "BROKER");
				jdbcTemplate.update(
						"INSERT INTO video_conference(from_id, to_id, status, video_conf_url, created_date, updated_date, room_id, user_type) VALUES(:from,"
								+ "   :to,  :status, :videoConfUrl,  sysdate(),   sysdate(), :room, :userType)",
						paramMap);

				// The same map is reused, so this second row keeps from, to, status and room and
				// differs only in link and user type. Both rows therefore share one room_id.
				paramMap.put("videoConfUrl", config.getWebConfUrl() + "?id="+encryptedUserId);
				paramMap.put("userType", "USER");
				jdbcTemplate.update(
						"INSERT INTO video_conference(from_id, to_id, status, video_conf_url, created_date, updated_date, room_id, user_type) VALUES(:from,"
								+ "   :to,  :status, :videoConfUrl,  sysdate(),   sysdate(), :room, :userType)",
						paramMap);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return roomNotCreated ? "success" : "room_exists";
	}
	
	
	public String createRoomWithoutEncryption(CreateRoomRequest request) {
		// a room is only created if none exists yet between the session user
		// and the requested user
		Map<String, Object> paramMap = new HashMap<String, Object>();
		UserSession session = SpringContext.getBean("userSession", UserSession.class);
		paramMap.put("from", session.getUser().getUserId());
		paramMap.put("to", request.getUserId());
		paramMap.put("status", "NOT_STARTED");
		// Example: room "r1", session user "42" and requested user "7" give "r1_42_7", used as the
		// link path, while room_id still stores only "r1".
		String uniqueRoom = request.getRoomName()+"_"+session.getUser().getUserId()+"_"+request.getUserId();
		boolean roomNotCreated = false;
		try {
			roomNotCreated = roomNotExists(session.getUser().getUserId(), request.getUserId());
		} catch (EmptyResultDataAccessException e) {
			roomNotCreated = true;
		}

		paramMap.put("room", request.getRoomName());
		if (roomNotCreated) {
			
				paramMap.put("videoConfUrl", config.getWebConfUrl() + "/" + uniqueRoom);
				paramMap.put("userType", "BROKER");
				jdbcTemplate.update(
						"INSERT INTO video_conference(from_id, to_id, status, video_conf_url, created_date, updated_date, room_id) VALUES(:from,"
								+ "   :to,  :status, :videoConfUrl,  sysdate(),   sysdate(), :room)",
						paramMap);
		}
		return roomNotCreated ? "success" : "room_exists";
	}
	
	public GetRoomResponse getRoom(String fromId, String toId) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String baseQuery = "select * from video_conference where from_id = :fromId and to_id = :toId";

		paramMap.put("fromId", fromId);
		paramMap.put("toId", toId);

		// queryForObject needs exactly one row. No row raises EmptyResultDataAccessException. A
		// pair created with encryption has two rows, BROKER and USER, which raises
		// IncorrectResultSizeDataAccessException; the user-type overload picks one of them.
		return jdbcTemplate.queryForObject(baseQuery, paramMap, new RowMapper<GetRoomResponse>() {

			@Override
			public GetRoomResponse mapRow(ResultSet rs, int rowcount) throws SQLException {
				GetRoomResponse response = new GetRoomResponse();
				response.setRoomId(rs.getString("room_id"));
				response.setUserId(rs.getString("to_id"));
				response.setVideoConferenceUrl(rs.getString("video_conf_url"));
				return response;
			}
		});
	}

	public boolean roomNotExists(String fromId, String toId) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String baseQuery = "select distinct room_id from video_conference where from_id = :fromId and to_id = :toId";

		paramMap.put("fromId", fromId);
		paramMap.put("toId", toId);

		// DISTINCT folds the two rows of an encrypted pair into one room_id. More than one
		// distinct room_id for the pair makes queryForObject throw, and no row throws
		// EmptyResultDataAccessException, which the callers catch.
		String roomId = jdbcTemplate.queryForObject(baseQuery, paramMap, String.class);

		// True when the stored room_id is null or empty.
		return StringUtils.isEmpty(roomId);
	}
	public GetRoomResponse getRoom(String fromId, String toId,String userType) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String baseQuery = "select * from video_conference where from_id = :fromId and to_id = :toId and user_type = :userType";

		paramMap.put("fromId", fromId);
		paramMap.put("toId", toId);
		paramMap.put("userType", userType);

		return jdbcTemplate.queryForObject(baseQuery, paramMap, new RowMapper<GetRoomResponse>() {

			@Override
			public GetRoomResponse mapRow(ResultSet rs, int rowcount) throws SQLException {
				GetRoomResponse response = new GetRoomResponse();
				response.setRoomId(rs.getString("room_id"));
				response.setUserId(rs.getString("to_id"));
				response.setVideoConferenceUrl(rs.getString("video_conf_url"));
				return response;
			}
		});
	}
}
