/*
 * Manages user accounts in a relational `user` table through a named-parameter JDBC template:
 * login, registration, setting, changing and resetting passwords, one-time-code storage, profile
 * edits, listing, deletion and a profile-completion percentage. Every password that is checked or
 * written is first turned into a SHA-256 hex digest of its UTF-8 text, and only digests are stored
 * or compared. Methods that act on the current user read its id from the UserSession bean in
 * SpringContext, which setSessionUser fills, so a session user must be set before they run.
 * Registration and reset generate a password, store its digest and mail the plain value using a
 * model built by prepareMessage.
 */
package sg.obnodex.service;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.RoleRights;
import sg.obnodex.entity.User;
import sg.obnodex.exception.AuthenticationException;
import sg.obnodex.exception.GenericException;
import sg.obnodex.service.authorization.impl.UserRight;
import sg.obnodex.service.email.MailService;
import sg.obnodex.service.email.SendEmail;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.PasswordGenerate;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqChangePwd;

@Component
public class UserService {
	
	
	 /*
   * Injected SQL query for selecting users.
   */
 @Autowired
 @Qualifier("SELECT_USER_SQL")
 private String SELECT_USER;


	/**
	 * Shared by every query here; each statement binds its :name placeholders from a Map of the
	 * same keys.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	/**
	 * Sends the welcome and reset mails built by prepareMessage; generatePassword mails through
	 * SendEmail instead.
	 */
	@Autowired
	@Qualifier("simpleMailService")
	private MailService mailService;
	
	/**
	 * Used to set the session
	 */
	@Autowired
	private HttpSession session;
	/**
	 * Base URL prepended to the verification token
	 */
	@Value("${user.verificationLink}")
	private String verificationLink;

	private static final Logger logger = Logger.getLogger(UserService.class);

	@Transactional
    public User setSessionUser(User user){
		session.setAttribute("user", user);
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		userSession.setUser(user);
        return user;
    }

	/**
	 * Login user
	 * @param user
	 */
	public User login(User user) {
		Map<String, Object> parameterMap = new HashMap<>();
		
		// Hashed the same way register and the password setters store it, so the query compares
		// digest to digest.
		String hashedPassword = Hashing.sha256().hashString(user.getUserPassword(), Charsets.UTF_8).toString();

		// Lowercased because register stores ids lowercased.
		parameterMap.put("userId", user.getUserId().toLowerCase());
		parameterMap.put("userPassword", hashedPassword);

		User returned = null;
		
		try {
			// queryForObject throws a DataAccessException subtype when no row matches or when more
			// than one does, so a wrong id or password ends in the catch below.
			returned = jdbcTemplate.queryForObject("SELECT * FROM user WHERE user_id=:userId AND user_password = :userPassword",
					parameterMap, new RowMapper<User>() {
						@Override
						public User mapRow(ResultSet rs, int rowNum) throws SQLException {
							User user = new User();
							user.setUserLongId(rs.getInt("user_long_id"));
							user.setUserId(rs.getString("user_id"));
							user.setUserFname(rs.getString("user_fname"));
							user.setUserLname(rs.getString("user_lname"));
							user.setUserType(rs.getString("user_type"));
							user.setUserEmail(rs.getString("user_email"));
							user.setUserPhone(rs.getString("user_phone"));
							user.setStatus(rs.getString("status"));
							return user;
						}
					});
			
			// The mapper never reads user_password, and this clears whatever the new User held, so
			// the returned object carries no password.
			returned.setUserPassword(null);
			
		} catch (DataAccessException e) {
			logger.error("User Login failed for user :: " + user.getUserId());
			throw new AuthenticationException("login failed", null);
		}
		// Rights come from the caller's id as given, not the lowercased one used in the query
		// above.
		returned.setUserRights(getMyRights(user.getUserId()));
		
		logger.error("User Login successful for user :: " + user.getUserId());
		return returned;
	}

	/**
	 * Registers user to platform
	 * @param user
	 */
	@Transactional
	public void register(User user) throws Exception{

		
		Map<String, Object> parameterMap = new HashMap<>();
		
		// The user id doubles as the email address: it is the mail recipient here and is stored in
		// user_email too.
		String email = user.getUserId();
		// Only the digest of this password is stored; the plain value is kept on the User and
		// mailed in the welcome message.
		String pwd = new PasswordGenerate().generatePassword();
		
		user.setUserPassword(pwd);
		
		String hashedPassword = Hashing.sha256().hashString(pwd, Charsets.UTF_8).toString();

		parameterMap.put("userId", user.getUserId().toLowerCase());
		parameterMap.put("userAddress", user.getUserAddress());
		parameterMap.put("userFname", user.getUserFname());
		parameterMap.put("userLname", user.getUserLname());
		parameterMap.put("userPassword", hashedPassword);
		parameterMap.put("userPhone", user.getUserPhone());
		parameterMap.put("userType", user.getUserType());

		// With start and end both 0, the full character range is used, filtered to letters and
		// digits, so this gives a 250-character alphanumeric token from SecureRandom; it is stored
		// as verify_link and mailed after the verificationLink prefix.
		String randomStringForLink = RandomStringUtils.random(250, 0, 0, true, true, null, new SecureRandom());
		parameterMap.put("verifyLink", randomStringForLink);
		  
		  parameterMap.put("status", "REGISTERED");
		  parameterMap.put("userEmail", user.getUserId());
		  
		user.setVerificationLink(randomStringForLink);
		
		String sql = "SELECT * FROM user";
			// Loads every user id so the check below can compare without regard to case.
			List<User> currentUserList = jdbcTemplate.query(sql, parameterMap, new RowMapper<User>() {
				@Override
				public User mapRow(ResultSet rs, int rowNum) throws SQLException {
				User tUser = new User();
				tUser.setUserId(rs.getString("user_id"));
				return tUser;
				}
						});
				try{
					for (User existingUser: currentUserList) {
						if(existingUser.getUserId().equalsIgnoreCase(user.getUserId())){
							System.out.println("duplicate values not allowed");
						throw new DuplicateKeyException ("duplicate userId will not allowed");
							
						}
					}
				}catch(Exception e){
					throw e;
				}
		
		// New accounts start as REGISTERED; setPassword later moves the row to VERIFIED.
		jdbcTemplate.update(
				"INSERT INTO user(user_id,user_fname,user_lname, user_email, user_password,user_phone, status, verify_link, user_type)"
				+ "VALUES(:userId,:userFname,:userLname,:userEmail, :userPassword,:userPhone, :status,:verifyLink,:userType)",
				parameterMap);

		// A null user type throws NullPointerException here, after the user row has been inserted;
		// broker accounts also get a user_brokerage row with a fixed brokerage id.
		if(user.getUserType().equals("BROKER")) {
			jdbcTemplate.update("INSERT INTO user_brokerage(user_id, brokerage_id)VALUES(:userId,2)", parameterMap);
		}
		
		// Keys in this map are the ones the welcome template reads; prepareMessage adds the logo
		// and picks the template from "template".
		Map<String, Object> modelMap = new HashMap<>();
		modelMap.put("verificationLink", verificationLink + user.getVerificationLink());
		modelMap.put("password", pwd);
		modelMap.put("name", user.getUserFname());
		

		modelMap.put("subject", "Hi " + user.getUserFname() + " Welcome to Kyck!");
		modelMap.put("emailAddress", user.getUserId());
		modelMap.put("template", "/welcome-template.html");
		mailService.sendEmail(email, prepareMessage(modelMap));
		System.out.println("Sent mail successfully... to user :: " + email);
		
	}
	
	/**
	 * generate Password
	 * @param user
	 */
	public void generatePassword(User user){
		// The digest is stored before the mail is sent, so the mailed value is the one that works;
		// on success both changePassword and emailAuthentication leave the plain value on the user
		// and this line's last step clears it.
		String pwd = new PasswordGenerate().generatePassword();
		user.setUserPassword(pwd);
		changePassword(user);
		emailAuthentication(user);
		user.setUserPassword(null);
	}
	
	/**
	 * update User details
	 * @param user
	 */
	@Transactional
	public int updateUserDetails(User user){
		Map<String, Object> parameterMap = new HashMap<>();
		
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		// The row updated is the session user's, whatever id the argument holds; only names and
		// phone change, and the return is the affected-row count, 0 when no row matches.
		parameterMap.put("userId", userSession.getUser().getUserId());
		parameterMap.put("userFname", user.getUserFname());
		parameterMap.put("userLname", user.getUserLname());
		parameterMap.put("userPhone", user.getUserPhone());
		
		 return jdbcTemplate.update(
				"UPDATE user SET user_fname = :userFname, user_lname = :userLname, user_phone = :userPhone WHERE user_id = :userId",
				parameterMap);
		
	}
	
	
	/**
	 * response for user registration otp verification
	 * @param user
	 */
	public Map<String,Object> userOtpResult(User user) {
		// The outcome depends only on whether an otp is present; on SUCCESS the user is returned
		// with its password cleared.
		if(user.getUserOtp() != null) {
			user.setUserPassword(null);
			return Response.getResult("SUCCESS", user, " Successful");
		} else {
			return Response.getResult("ERROR", null, " Invalid otp");
		}
	}

	/**
	 * SetPassword
	 * @param user
	 */
	@Transactional
	public void setPassword(User user) {
		
		Map<String, Object> parameterMap = new HashMap<>();
		// Stores the digest for the session user and marks the row VERIFIED in the same statement.
		String hashedPassword = Hashing.sha256().hashString(user.getUserPassword(), Charsets.UTF_8).toString();
		
		/**
		 * Session object of the current user
		 */
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		
		parameterMap.put("userId", userSession.getUser().getUserId());
		parameterMap.put("userPassword", hashedPassword);
		parameterMap.put("status", "VERIFIED");

		int rows = jdbcTemplate.update(
				"UPDATE user SET user_password = :userPassword, status = :status WHERE user_id = :userId",
				parameterMap);
		System.out.println("Rows affected"+rows);
	}

	/**
	 * Change password for existing user.
	 * @param changePwdRequest
	 */
	@Transactional
	public Map<String,Object> changePassword(ReqChangePwd changePwdRequest) throws Exception{
	    UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		// The request goes through JsonUtil toJson and toObject, and the result of that round trip
		// supplies both passwords below.
		ReqChangePwd reqChangePwd = JsonUtil.toObject(JsonUtil.toJson(changePwdRequest),ReqChangePwd.class);
		Map<String,Object> parameterMap = new HashedMap();
		String hashedNewPassword = Hashing.sha256().hashString(reqChangePwd.getNewPassword(), Charsets.UTF_8).toString();
				
		parameterMap.put("userId", userSession.getUser().getUserId());
		parameterMap.put("userPassword", hashedNewPassword);
		parameterMap.put("status", "Verified");

		String email = userSession.getUser().getUserId();
		// findByEmail returns the stored digest; it throws if the session user's row no longer
		// exists.
		User user = findByEmail(email);

		String hashedPassword = Hashing.sha256().hashString(reqChangePwd.getUserPassword(), Charsets.UTF_8).toString();

		String pwd = user.getUserPassword();

		// The new digest is written only when the digest of the supplied current password equals
		// the stored one; otherwise nothing changes and an ERROR result is returned.
		if(pwd.equals(hashedPassword)){

			jdbcTemplate.update(
					"UPDATE user SET user_password = :userPassword, status = :status WHERE user_id = :userId",
					parameterMap);
			user.setUserPassword(null);
			return Response.getResult("SUCCESS", user, " Password Changed Successfully");
		}else{
			return Response.getResult("ERROR", null, "Current password doesn't match");
		}

	}
	
	
	/**
	 * Resets password for existing user and mails the new one.
	 * @param user
	 */
	@Transactional
	public void updatePassword(User user){
				// Resets to a fresh generated password, stores its digest, sets status back to
				// REGISTERED, then mails the plain value to the user id with the reset template.
				String pwd = new PasswordGenerate().generatePassword();
				user.setUserPassword(pwd);

				Map<String, Object> parameterMap = new HashMap<>();
				String hashedPassword = Hashing.sha256().hashString(user.getUserPassword(), Charsets.UTF_8).toString();

				parameterMap.put("userId",user.getUserId());
				parameterMap.put("userPassword", hashedPassword);
				parameterMap.put("status", "REGISTERED");

					int rows = jdbcTemplate.update(
							"UPDATE user SET user_password = :userPassword, status = :status WHERE user_id = :userId",
							parameterMap);
					System.out.println("Rows affected"+rows);


		Map<String, Object> modelMap = new HashMap<>();
		modelMap.put("password", pwd);
		modelMap.put("name", user.getUserFname());
		
		modelMap.put("subject", "Hi " + user.getUserFname() + " Welcome to Kyck!");
		modelMap.put("emailAddress", user.getUserId());
		// The user placed in the model still holds the plain password set above.
		modelMap.put("user", user);
		modelMap.put("template", "/resetPassword-template.html");
		mailService.sendEmail(user.getUserId(), prepareMessage(modelMap));
	}
	
	
	/**
	 * Change password for existing user.
	 * @param user
	 */
	@Transactional
	public int changePassword(User user) {
		Map<String, Object> parameterMap = new HashMap<>();
		// Writes only the password column, leaving status as it was; returns the affected-row
		// count, 0 for an unknown id.
		String hashedPassword = Hashing.sha256().hashString(user.getUserPassword(), Charsets.UTF_8).toString();

		parameterMap.put("userId", user.getUserId());
		parameterMap.put("userPassword", hashedPassword);

		int rows = jdbcTemplate.update(
				"UPDATE user SET user_password = :userPassword WHERE user_id = :userId",
				parameterMap);
		System.out.println("Rows affected"+rows);
		return rows;
	}

	/**
	 * Adds the logo to the caller's own map and reads the template path from its "template" key,
	 * so callers must put "template" in before calling.
	 */
	SimpleEmailMessage prepareMessage(Map<String, Object> modelMap) {
		SimpleEmailMessage message = new SimpleEmailMessage();
		modelMap.put("kyckLogo", new ClassPathResource("kyck.png"));
		message.setModel(modelMap);
		message.setTemplateLocation((String) modelMap.get("template"));
		return message;
	}

	@Transactional
	public void emailAuthentication(User user){

		// Mails the plain password held on the user through SendEmail; any failure is wrapped in
		// GenericException and the password is then left uncleared.
		String email=user.getUserId();
		String pwd = user.getUserPassword();
		SendEmail mail=new SendEmail();
		try {
			mail.emailAuthentication(email,pwd);
		}
		catch (Exception e) {
			throw new GenericException("Not able to mail the password ", e);
		}
		user.setUserPassword(null);
	}

	@Transactional
	public User findByEmail(String email){
		Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("userEmail", email);

		// Matches on user_id, not user_email, and unlike the other mappers this one loads the
		// password digest, which the request-based changePassword compares against; throws when no
		// row matches.
		return jdbcTemplate.queryForObject("SELECT * FROM user usr WHERE usr.user_id = :userEmail",
				parameterMap, new RowMapper<User>() {
					@Override
					public User mapRow(ResultSet rs, int rowNum) throws SQLException {
						User user = new User();
						user.setDob(rs.getString("user_dob"));
						user.setEmployerAddress(rs.getString("employer_address"));
						user.setEmployerName(rs.getString("employer_name"));
						user.setEmploymentStatus(rs.getString("employment_status"));
						user.setGender(rs.getString("user_gender"));
						user.setUserPassword(rs.getString("user_password"));
						user.setMailingAddress(rs.getString("mailing_address"));
						user.setNationality(rs.getString("nationality"));
						user.setNatureOfBusiness(rs.getString("nature_of_business"));
						user.setPassportNRIC(rs.getString("passport_NRIC"));
						user.setResidentialAddress(rs.getString("residential_address"));
						user.setResidentialPhone(rs.getString("residential_phone"));
						user.setYearsOfExperience(rs.getString("years_of_experience"));
						user.setUserId(rs.getString("user_id"));
						user.setUserFname(rs.getString("user_fname"));
						user.setUserLname(rs.getString("user_lname"));
						user.setUserLongId(rs.getLong("user_long_id"));
						return user;
					}
				});
	}
	
	
	/**
	 * updates otp for existing user.
	 * @param user
	 */
	@Transactional
	public int updateOtp(User user) {
		Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("userId", user.getUserId());
		// Stores the otp value exactly as the caller set it, null included.
		parameterMap.put("otp", user.getUserOtp());

		int rows = jdbcTemplate.update(
				"UPDATE user SET otp = :otp WHERE user_id = :userId",
				parameterMap);
		System.out.println("Rows affected"+rows);
		return rows;
	}
		/**
		 * Rights come from role_rights rows whose user_role equals the user's user_type; an
		 * unknown id or type gives an empty list.
		 */
		public List<UserRight> getMyRights(String userId){
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("userId", userId);
			List<UserRight> userRights = new ArrayList<>();
			// The mapper collects each right into userRights as a side effect and returns null, so
			// the list query() returns is not used.
			jdbcTemplate.query("SELECT rr.user_role, rr.user_right FROM user AS u, role_rights AS rr WHERE u.user_type = rr.user_role AND u.user_id = :userId",
					paramMap, new RowMapper<RoleRights>() {
						@Override
						public RoleRights mapRow(ResultSet rs, int rowNum) throws SQLException {
							String right = rs.getString("user_right");
							userRights.add(UserRight.getEnum(right));
							return null;
						}
					});
			System.out.println("userrights:");
			System.out.println(userRights);
			return userRights;
		}

		public List<User> findAllUsers() {
			List<User> userList = new ArrayList<>();
			Map<String,Object> map = new HashMap<>();
			// A disconnected row set of every user; password, status and email are not copied onto
			// the results.
			SqlRowSet rs = jdbcTemplate.queryForRowSet("SELECT * FROM user", map);
			while (rs.next()) {
				User user = new User();
				user.setDob(rs.getString("user_dob"));
				user.setEmployerAddress(rs.getString("employer_address"));
				user.setEmployerName(rs.getString("employer_name"));
				user.setEmploymentStatus(rs.getString("employment_status"));
				user.setGender(rs.getString("user_gender"));
				user.setMailingAddress(rs.getString("mailing_address"));
				user.setNationality(rs.getString("nationality"));
				user.setNatureOfBusiness(rs.getString("nature_of_business"));
				user.setPassportNRIC(rs.getString("passport_NRIC"));
				user.setResidentialAddress(rs.getString("residential_address"));
				user.setResidentialPhone(rs.getString("residential_phone"));
				user.setYearsOfExperience(rs.getString("years_of_experience"));
				user.setUserId(rs.getString("user_id"));
				user.setUserFname(rs.getString("user_fname"));
				user.setUserLname(rs.getString("user_lname"));
				user.setUserType(rs.getString("user_type"));
				user.setUserPhone(rs.getString("user_phone"));
				userList.add(user);
			}
			return userList;
		}

		public void deleteUser(String userId){
			Map<String,Object> map = new HashMap<>();
			System.out.println(userId);
			map.put("userId", userId);
			// Deletes by exact id; an id with no row changes nothing and raises no error.
			jdbcTemplate.update("DELETE FROM user WHERE user_id=:userId",map);
		}

		@Transactional
		public int profileStatus(String userId) throws Exception {

			Map<String, Object> noParams = new HashMap<>();
			Map<String, Object> paramMap = new HashMap<>();

			paramMap.put("userId",userId);

			float columns= 0;
			float nullColumns= 0;
			float completed= 0;
			// Counts how many of the 14 listed profile columns exist in the table's schema, giving
			// the denominator.
			SqlRowSet columnSet = jdbcTemplate.queryForRowSet("SELECT COUNT(*) AS COUNT FROM INFORMATION_SCHEMA.COLUMNS WHERE table_schema = 'kyck' AND table_name = 'user' AND column_name IN ('employer_address', 'user_fname', 'user_phone', 'user_gender', 'nationality', 'years_of_experience', 'employment_status', 'passport_nric', 'residential_phone', 'residential_address', 'nature_of_business', 'mailing_address', 'user_dob', 'employer_name')", noParams);
			while (columnSet.next())
			{
				System.out.println("The count is "+columnSet.getInt("COUNT"));
				 columns = columnSet.getInt("COUNT");
			}

			// ISNULL yields 1 for a null column and 0 otherwise, so the sum is this user's number
			// of empty profile fields.
			SqlRowSet nullCountSet = jdbcTemplate.queryForRowSet("SELECT ISNULL(employer_address) + ISNULL(user_fname) + ISNULL(user_phone) + ISNULL(user_gender)+ ISNULL(nationality)  + ISNULL(years_of_experience)+ ISNULL(employment_status)+ ISNULL(passport_nric)+ ISNULL(residential_phone) + ISNULL(residential_address)+ ISNULL(nature_of_business)+ISNULL(mailing_address)+ISNULL(user_dob)+ISNULL(employer_name)   AS cnt FROM user WHERE user_id=:userId", paramMap);
			while (nullCountSet.next())
			{
				System.out.println("The count is "+nullCountSet.getInt("cnt"));
				nullColumns = nullCountSet.getInt("cnt");
				// Set only when the user's row exists; with no row, completed stays 0 and the
				// result is 0.
				completed = columns-nullColumns;
			}

			// Example: 14 columns with 4 null gives 10 / 14 = 0.714, times 100 is 71.4, and the
			// int cast truncates to 71.
			float total = completed / columns;
			total = total *100;

			int percent = (int)total;

			 System.out.println(percent);

			return percent;
		}

}
