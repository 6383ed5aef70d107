/*
 * Handles user accounts: login, session lookup, logout, registration, profile update, the three
 * password flows (reset, change, first-time set) and OTP verification. Login and registration map
 * validated request objects onto a User entity by a JSON round trip, call UserService, and then
 * copy a fixed set of fields into a UserResponse so the entity itself is not returned. Session
 * state is reached two ways: login hands the user to service.setSessionUser and getUser reads it
 * back from the userSession bean, while logout and updateUserDetails act on the injected
 * HttpSession directly. getUser therefore depends on an earlier login in the same session.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.User;
import sg.obnodex.service.SpringContext;
import sg.obnodex.service.UserService;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqChangePwd;
import sg.obnodex.validator.ReqUserId;
import sg.obnodex.validator.ReqUserLogin;
import sg.obnodex.validator.ReqUserRegister;
import sg.obnodex.validator.ReqUserUpdate;
import sg.obnodex.vo.UserResponse;

@Api(description = "Operations related to UserController")
@RestController
public class UserController {
	@Autowired
	private UserService service;

	/**
	 * Injected HttpSession, used to invalidate the session on logout and to store the "user"
	 * attribute after a profile update.
	 */
	@Autowired
	private HttpSession session;

	@ApiOperation(
			value = "User LogIn ", 
			notes = "The api is used to login to the user account (admin,user,broker). "
					+ "<br />API's response data includes, "
					+ "<br />i) Status, "
					+ "<br />ii) Data, "
					+ "<br />iii) Message fields. "
					+ "<br /><br />On successful login the response data includes the user information."
					+ "<br />Kindly use the fields userId, userEmail, userFname, userLname, userPhone, "
					+ "userType, status, userPhoto from the response data, ignore the other fields. "
					+ "<br />userType holds the type of the user, "
					+ "<br />ADMIN : Admin user type "
					+ "<br />USER : end user type "
					+ "<br />BROKER : Brokerage user type "
					+ "<br />status holds the account verification status "
					+ "<br />VERIFIED - the user email is verified and new password has been set (redirect to dashboard). "
					+ "<br />REGISTERED - the user has created a account and first login and set password is pending "
					+ "(redirect to set password page)"
					+ "<br /><br />User Account Details: UN:demo.client@sample.example, "
					+ "pwd: <PASSWORD> <br />Broker Account Details: UN:demo.agent@sample.example, "
					+ "pwd: <PASSWORD><br />")
	@CrossOrigin(origins = "${cors.origins}", allowCredentials = "true")
	@RequestMapping(value = "/user/login/action", method = RequestMethod.POST)
	public Map<String, Object> login(@Validated @RequestBody ReqUserLogin userRequest) throws Exception {
		User user = JsonUtil.toObject(JsonUtil.toJson(userRequest), User.class);
		// The response is built from the user the service returns (u), not from the object built
		// from the request.
		User u = service.login(user);

		// Only these eight fields are copied, so the password and every other entity field are
		// left out of the response.
		UserResponse userRep = new UserResponse();
		userRep.setUserLongId(u.getUserLongId());
		userRep.setUserId(u.getUserId());
		userRep.setUserFname(u.getUserFname());
		userRep.setUserLname(u.getUserLname());
		userRep.setUserType(u.getUserType());
		userRep.setUserPhone(u.getUserPhone());
		userRep.setUserPhoto(u.getUserPhoto());
		userRep.setStatus(u.getStatus());
		// Records the logged-in user for later requests; getUser reads the user stored this way.
		service.setSessionUser(u);
		return Response.getResult("SUCCESS", userRep, "Logged in Successfully");
	}
	
	@ApiOperation(
			value = "Get user details ", 
			notes = "The api shall return the user data if login session is valid.<br />"
					+ "This can be used to validate user session and redirect to signin page "
					+ "if session is expired.")
	@CrossOrigin(origins = "${cors.origins}", allowCredentials = "true")
	@RequestMapping(value = "/user/get/action", method = RequestMethod.GET)
	public Map<String, Object> getUser() throws Exception {
		// The user comes from the userSession bean, looked up from SpringContext on each call, not
		// from the HttpSession attribute map.
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		User u = userSession.getUser();

		// Same eight-field copy as login, so both endpoints return the same response shape.
		UserResponse userRep = new UserResponse();
		userRep.setUserLongId(u.getUserLongId());
		userRep.setUserId(u.getUserId());
		userRep.setUserFname(u.getUserFname());
		userRep.setUserLname(u.getUserLname());
		userRep.setUserType(u.getUserType());
		userRep.setUserPhone(u.getUserPhone());
		userRep.setUserPhoto(u.getUserPhoto());
		userRep.setStatus(u.getStatus());
		
		return Response.getResult("SUCCESS", userRep, "User Session Successfully");
	}

	@ApiOperation(value = "User LogOut ", notes = "The api is used to logout the user account or session.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/logout/action", method = RequestMethod.POST)
	public Map<String, Object> logout() throws Exception {
		// Invalidates the whole HTTP session; the response data is the constant true.
		session.invalidate();
		return Response.getResult("SUCCESS", true, "Logged out successfully");
	}

	@ApiOperation(value = "Register New User", notes = "The api is used to create a new user account. The request include "
			+ "<br />First name, lastname, telephone number and email id. "
			+ "<br />The respose is SUCCESS when the user is registered successfully.")
	@CrossOrigin(origins = "${cors.origins}", allowCredentials = "true")
	@RequestMapping(value = "/user/register/action", method = RequestMethod.POST)
	public Map<String, Object> register(@Validated @RequestBody ReqUserRegister userRequest) throws Exception {
		User user = JsonUtil.toObject(JsonUtil.toJson(userRequest), User.class);
		// userType is forced to USER whatever the request says, so this endpoint never creates
		// ADMIN or BROKER accounts.
		user.setUserType("USER");
		service.register(user);
		UserResponse userRep = new UserResponse();

		// Fields are read after register from the same object, so any values the service set on it
		// appear in the response.
		userRep.setUserLongId(user.getUserLongId());
		userRep.setUserId(user.getUserId());
		userRep.setUserFname(user.getUserFname());
		userRep.setUserLname(user.getUserLname());
		userRep.setUserType(user.getUserType());
		userRep.setUserPhone(user.getUserPhone());
		userRep.setUserPhoto(user.getUserPhoto());
		userRep.setStatus(user.getStatus());
		
		
		return Response.getResult("SUCCESS", userRep, "Registered successfully");
	}

	@ApiOperation(
			value = "Update User Details", 
			notes = "The API is used to update the user information. The request include, "
					+ "<br /> userFname, userLname, userPhone fields, userId is read only. "
					+ "<br />The response status is SUCCESS when the data is updated successfully ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/updateusrdetails/action", method = RequestMethod.POST)
	public Map<String, Object> updateUserDetails(@Validated @RequestBody ReqUserUpdate userRequest) throws Exception {
		User user = JsonUtil.toObject(JsonUtil.toJson(userRequest), User.class);
		// rows is the count of updated records; zero leads to an ERROR result rather than an
		// exception.
		int rows = service.updateUserDetails(user);
		// The password is cleared before the user is stored in the session under "user". This
		// attribute is set whether or not any row was updated.
		user.setUserPassword(null);
		session.setAttribute("user", user);
		// Both branches echo the request object, not the entity.
		if (rows != 0)
			return Response.getResult("SUCCESS", userRequest, "Updated Successfully");
		else
			return Response.getResult("ERROR", userRequest, "Update Unsuccessful");
	}

	@ApiOperation(value = "Re-set User password", notes = "The api is used to reset the password. <br /> "
			+ "userEmail is the input to the API. ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/reset-password/action", method = RequestMethod.POST)
	public Map<String, Object> resetPassword(@Validated @RequestBody ReqUserId reqResetPwd) throws Exception {
		// The userId field of ReqUserId is used as an email for the lookup, and the user found is
		// passed to updatePassword.
		User user = service.findByEmail(reqResetPwd.getUserId());
		service.updatePassword(user);
		// Cleared after the update and before returning, so the password is absent from the
		// response data.
		user.setUserPassword(null);
		return Response.getResult("SUCCESS", user, " Re-set successfully");
	}
	
	@ApiOperation(
			value = "Change User password", 
			notes = "The api is used to change the user account password from the "
					+ "profile settings page."
					+ "<br /> Input fields include currentpassword and new password.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/change-password/action", method = RequestMethod.POST)
	public Map<String, Object> changePassword(@Validated @RequestBody ReqChangePwd changePwdRequest) throws Exception {
		// The service builds the whole response map, including its status, so this handler adds no
		// wrapping.
		return service.changePassword(changePwdRequest);
	}

	@ApiOperation(
			value = "Set User Password",
			notes = "The api is used to set new password just after the first login. "
					+ "<br />That is when the status is REGISTERED")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/set-password/action", method = RequestMethod.POST)
	public Map<String, Object> setPassword(@RequestBody String userReq) throws Exception {
		// The raw String body is not validated. The parsed User goes to setPassword and is then
		// returned as response data.
		User user = JsonUtil.toObject(userReq, User.class);
		service.setPassword(user);
		return Response.getResult("SUCCESS", user, " Successfully set password");
	}

	@ApiOperation(value = "Verify User OTP", notes = "Verify User OTP")
	@RequestMapping(value = "/user/otp-verify/action", method = RequestMethod.POST)
	public Map<String, Object> otpVerify(@RequestBody User user) throws Exception {
		// Binds the body straight to the User entity and, like changePassword, returns the
		// service's map unchanged.
		return service.userOtpResult(user);
	}

}
