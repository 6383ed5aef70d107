/*
 * REST endpoints under admin/ paths that list users, create, update and delete brokers, create
 * brokerages and reset a user's password. Each handler delegates to UserService or
 * BrokerageService and wraps the outcome with Response.getResult as a status string, a payload and
 * a message. The create handlers take validated request types and turn them into entities by
 * writing them to JSON and reading that back with JsonUtil. The update handler takes the raw body
 * string instead, and delete and reset bind ReqUserId from request parameters rather than from the
 * body.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.Brokerage;
import sg.obnodex.entity.User;
import sg.obnodex.service.BrokerageService;
import sg.obnodex.service.UserService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqBrokerage;
import sg.obnodex.validator.ReqUserId;
import sg.obnodex.validator.ReqUserRegister;

@Api(description = "Operations related to Admin Account")
@RestController
public class AdminAccountController {

	@Autowired
	private UserService userService;

	@Autowired
	private BrokerageService brokerageService;

	@ApiOperation(value = "Find All Users", notes = "Find All Users")
	@RequestMapping(value = "admin/user/get-all", method = RequestMethod.GET)
	public Map<String, Object> findAllUsers() throws Exception {
		List<User> allUsers = userService.findAllUsers();
		return Response.getResult("SUCCESS", allUsers, " Successful");
	}

	@ApiOperation(value = "create a new broker", notes = "creating new broker")
	@RequestMapping(value = "admin/broker/create", method = RequestMethod.POST)
	public Map<String, Object> createBroker(@Validated @RequestBody ReqUserRegister registerRequest) throws Exception {

		// Converts the validated request into a User by serializing it and parsing that JSON back
		// as a User.
		User user = JsonUtil.toObject(JsonUtil.toJson(registerRequest), User.class);
		// Set after the conversion, so any user type the request carried is overwritten with
		// BROKER.
		user.setUserType("BROKER");
		userService.register(user);
		return Response.getResult("SUCCESS", user, " Successful");

	}

	@ApiOperation(value = "Update the broker", notes = "Updation of broker")
	@RequestMapping(value = "admin/broker/update", method = RequestMethod.POST)
	public Map<String, Object> updateBroker(@RequestBody String registerRequest) throws Exception {

		User user = JsonUtil.toObject(registerRequest, User.class);
		int rows = userService.updateUserDetails(user);
		// A zero row count yields an ERROR status in a normal response instead of an exception,
		// and the submitted user is still echoed back.
		if(rows != 0){
			return Response.getResult("SUCCESS", user, "Updated Successfully");
		}else{
			return Response.getResult("ERROR", user, "Update Unsuccessful");
		}
	

	}

	@ApiOperation(value = "Delete the broker", notes = "Deletion of broker")
	@RequestMapping(value = "admin/broker/delete", method = RequestMethod.POST)
	public Map<String, Object> deleteBroker(@Validated ReqUserId userId) throws Exception {
		userService.deleteUser(userId.getUserId());
		return Response.getResult("SUCCESS", null, " Successful");

	}

	@ApiOperation(value = "Create new brokerage", notes = "Creation of new brokerage")
	@RequestMapping(value = "admin/brokerage/create", method = RequestMethod.POST)
	public Map<String, Object> createBrokerage(@Validated @RequestBody ReqBrokerage brokerageReq) throws Exception {

		Brokerage brokerage = JsonUtil.toObject(JsonUtil.toJson(brokerageReq), Brokerage.class);
		brokerageService.createBrokerage(brokerage);
		return Response.getResult("SUCCESS", brokerage, " Successful");

	}

	@ApiOperation(value = "Re-set User Password", notes = "reset user password")
	@RequestMapping(value = "admin/user/reset-pwd", method = RequestMethod.POST)
	public Map<String, Object> resetPassword(@Validated ReqUserId userId) throws Exception {

		// The userId value is used as the email for the lookup.
		User user = userService.findByEmail(userId.getUserId());
		userService.updatePassword(user);
		// Cleared only on the returned object, after the password update, so the response payload
		// carries a null password.
		user.setUserPassword(null);
		return Response.getResult("SUCCESS", user, " Successful");

	}

}
