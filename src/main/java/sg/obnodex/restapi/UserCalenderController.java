/*
 * Creates, updates, lists, fetches and deletes user calendar entries through UserCalenderService.
 * Create and update both turn the ReqUserCalender body into a UserCalender entity by a JSON round
 * trip and echo that entity back. Reads return UserCalenderResponse view objects instead of
 * entities. Single entries are addressed by the calenderId request parameter.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.UserCalender;
import sg.obnodex.service.UserCalenderService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqUserCalender;
import sg.obnodex.vo.UserCalenderResponse;

@Api(description = "Operations related to UserCalenderController")
@RestController
public class UserCalenderController {
	@Autowired
	private UserCalenderService service;

	@ApiOperation(value = "create new user calender", notes = "Create new user calender")
	@RequestMapping(value = "/usercalender/create", method = RequestMethod.POST)
	public Map<String, Object> createUserCalender(@RequestBody ReqUserCalender calenderRequest) throws Exception {
		// Request fields are copied onto the entity by matching JSON property names. There is no
		// @Validated here, so the body is not bean-validated before the conversion.
		UserCalender userCalender = JsonUtil.toObject(JsonUtil.toJson(calenderRequest), UserCalender.class);
		service.createCalender(userCalender);
		return Response.getResult("SUCCESS", userCalender, " Successful");
	}

	@ApiOperation(value = "Update user calender", notes = "Update user calender")
	@RequestMapping(value = "/usercalender/update", method = RequestMethod.POST)
	public Map<String, Object> updateUserCalender(@RequestBody ReqUserCalender calenderRequest) throws Exception {
		// Same conversion as create. No id parameter is taken, so the entry to update can only be
		// identified from fields inside the request body.
		UserCalender userCalender = JsonUtil.toObject(JsonUtil.toJson(calenderRequest), UserCalender.class);
		service.updateCalender(userCalender);
		return Response.getResult("SUCCESS", userCalender, " Successful");
	}

	@ApiOperation(value = "Find all user calender", notes = "Find All user calender")
	@RequestMapping(value = "/usercalender/get-all", method = RequestMethod.GET)
	public Map<String, Object> findUserCalenderAll() throws Exception {
		List<UserCalenderResponse> userCalenderAll = service.findUserCalenderAll();
		return Response.getResult("SUCCESS", userCalenderAll, " Successful");
	}

	@ApiOperation(value = "get perticular user calender", notes = "get perticular user calender")
	@RequestMapping(value = "/usercalender/get", method = RequestMethod.GET)
	public Map<String, Object> findUserCalenderSingle(@RequestParam Long calenderId)
			throws Exception {
		UserCalenderResponse userCalender = service.findUserCalender(calenderId);
		return Response.getResult("SUCCESS", userCalender, " Successful");
	}

	@ApiOperation(value = "delete user calender", notes = "delete user calender")
	@RequestMapping(value = "/usercalender/delete", method = RequestMethod.POST)
	public Map<String, Object> deleteUserCalender(@RequestParam Long calenderId) throws Exception {
		// Delete is mapped to POST with the id as a request parameter. The response data is an
		// empty string rather than the deleted entry.
		service.deleteUserCalender(calenderId);
		return Response.getResult("SUCCESS", "", " Successful");
	}

}
