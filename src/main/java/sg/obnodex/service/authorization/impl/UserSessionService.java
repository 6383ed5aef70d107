/*
 * Stores, looks up and invalidates login sessions in the user_session table, and loads a full user
 * record by id. persistUserSession writes an ACTIVE row with the session id encrypted.
 * getActiveUserSession finds only ACTIVE rows. removeUserSession changes a row to INVALID rather
 * than deleting it, which is what hides it from later lookups. All SQL uses named parameters from
 * a map built on each call.
 */
package sg.obnodex.service.authorization.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import sg.obnodex.service.authorization.AuthorizedUser;
import sg.obnodex.service.authorization.PersistedUserSession;

@Component
public class UserSessionService {
	
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	@Autowired
	private EncryptionService encryptionService;
	
	@Autowired
	private LoggingService loggingService;
	
	@Transactional
	public void persistUserSession(PersistedUserSession session) {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", session.getUserId());
		
		try {
			// Encryption happens before the insert, so a failure ends the method with no row
			// written, and the RuntimeException also makes @Transactional roll back.
			String encryptedId = encryptionService.encrypt(session.getSessionId());
			paramMap.put("sessionId", encryptedId);
		} catch (Exception e) {
			
			// Only the user id goes into the message; the session id is left out.
			loggingService.log("Unable to encrypt data for user_id :: " + session.getUserId(), this.getClass());

			throw new RuntimeException(e);
		}
		
		// created_date comes from the database's sysdate(), not from the caller.
		jdbcTemplate.update("insert into user_session(user_id, session_id, created_date, status) values(:userId, :sessionId, sysdate(), 'ACTIVE')", paramMap);		
	}
	public PersistedUserSession getActiveUserSession(String userId, String sessionId) throws Exception {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);
		// The stored session_id is the encrypted form written by persistUserSession, and this
		// parameter is compared to it unchanged.
		paramMap.put("sessionId", sessionId);
		
		List<PersistedUserSession> sessionList =  jdbcTemplate.query("Select * from user_session where user_id = :userId and session_id =:sessionId and status = 'ACTIVE'", paramMap, new RowMapper<PersistedUserSession>() {
				@Override
				public PersistedUserSession mapRow(ResultSet rs, int rowcount)
						throws SQLException {
					
					// Only user_id and session_id are mapped; other columns of the row are
					// ignored.
					PersistedUserSession userSession = new PersistedUserSession();
					userSession.setUserId(rs.getString("user_id"));
					try {
						userSession.setSessionId(rs.getString("session_id"));
						return userSession;
					} catch (Exception e) {
						//TODO : Log an Exception for auditing.
						throw new RuntimeException("Unable to decrypt the key for user :: " + userSession.getUserId(), e);
					}
				}
		});
	    // Returns the first match, or null when no row is ACTIVE; with several matches, whichever
	    // row the database lists first wins.
	    return !CollectionUtils.isEmpty(sessionList) ? sessionList.get(0) : null;
	}
	
	@Transactional
	public void removeUserSession(PersistedUserSession persistedUserSession) throws Exception{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", persistedUserSession.getUserId());
		// Like the lookup, this expects the session id as stored, and it updates every matching
		// row whatever its current status.
		paramMap.put("sessionId", persistedUserSession.getSessionId());
		jdbcTemplate.update("update user_session set status = 'INVALID' where user_id = :userId and session_id = :sessionId", paramMap);		
	}

	public AuthorizedUser isValidUser(String userId) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userId);
		// queryForObject throws EmptyResultDataAccessException when no user matches, so an unknown
		// id raises an exception rather than returning null; the row is copied column by column,
		// password included.
		return  jdbcTemplate.queryForObject("select * from user where user_id = :userId", map,  new RowMapper<AuthorizedUser>() {

			@Override
			public AuthorizedUser mapRow(ResultSet rs, int rowNum) throws SQLException {
				AuthorizedUser user = new AuthorizedUser();
				user.setUserId(rs.getString("user_id"));
				user.setUserPassword(rs.getString("user_password"));
				user.setUserFname(rs.getString("user_fname"));
				user.setUserLname(rs.getString("user_lname"));
				user.setGender(rs.getString("user_gender"));
				user.setDob(rs.getString("user_dob"));
				user.setNationality(rs.getString("nationality"));
				user.setResidentialPhone(rs.getString("residential_phone"));
				user.setResidentialAddress(rs.getString("residential_address"));
				user.setPassportNRIC(rs.getString("passport_NRIC"));
				user.setMailingAddress(rs.getString("mailing_address"));
				user.setEmploymentStatus(rs.getString("employment_status"));
				user.setEmployerAddress(rs.getString("employer_address"));
				user.setEmployerName(rs.getString("employer_name"));
				user.setNatureOfBusiness(rs.getString("nature_of_business"));
				user.setYearsOfExperience(rs.getString("years_of_experience"));
				user.setUserType(rs.getString("user_type"));
				user.setUserEmail(rs.getString("user_email"));
				user.setUserPhone(rs.getString("user_phone"));
				user.setStatus(rs.getString("status"));
				return user;
			}
			
		});
	}
}
