/*
 * REST endpoints under /kyckadmin that list, create, update and delete Kyc questions and
 * user-detail questions through AdminProfileService. Both resources follow the same pattern: GET
 * findall, POST create, POST update, and DELETE keyed by a questionId request parameter. Only the
 * Kyc create handler accepts a typed, validated body; the others read the body as a raw string and
 * parse it with JsonUtil. Every handler answers SUCCESS through Response.getResult, so a service
 * failure reaches the client only as a thrown exception.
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.KycQuestion;
import sg.obnodex.entity.UserDetailQuestion;
import sg.obnodex.service.AdminProfileService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqAddKycQuestion;

@Api(description = "Operations related to Admin profileController")
@RestController
public class AdminProfileController {

	@Autowired
	private AdminProfileService adminProfileService;

	@ApiOperation(value = "Find All KycDetails", notes = "This Api is to Find All KycDetails in Admin profile")
	@RequestMapping(value = "/kyckadmin/kycdetails/findall", method = RequestMethod.GET)
	public Map<String, Object> getAllKyc() throws Exception {
		List<KycQuestion> allKycDetails = adminProfileService.findAllKycDetails();
		return Response.getResult("SUCCESS", allKycDetails, " Successful");
	}

	@ApiOperation(value = "Create Kyc Details", notes = "This Api is to Creation of Kyc Details in Admin profile")
	@RequestMapping(value = "/kyckadmin/kycdetails/create", method = RequestMethod.POST)
	public Map<String, Object> createKycQuestion(@Validated @RequestBody ReqAddKycQuestion kycQuestion)
			throws Exception {
		// The validated request object goes to the service as it is, with no conversion into
		// KycQuestion, and is echoed back as the payload.
		adminProfileService.createKycQuestion(kycQuestion);
		return Response.getResult("SUCCESS", kycQuestion, "Successful");

	}

	@ApiOperation(value = "Update kyc Details", notes = "This Api is to updation of Kyc Details in Admin profile")
	@RequestMapping(value = "/kyckadmin/kycdetails/update", method = RequestMethod.POST)
	public Map<String, Object> updateKycQuestion(@RequestBody String questions) throws Exception {
		// Parsed without @Validated, so no bean validation runs on the incoming question before
		// the update.
		KycQuestion kycQuestion = JsonUtil.toObject(questions, KycQuestion.class);
		adminProfileService.updateKycQuestion(kycQuestion);
		return Response.getResult("SUCCESS", kycQuestion, " Successful");

	}

	@ApiOperation(value = "Delete Kyc Details", notes = "This Api is to Delete Kyc Details in Admin profile")
	@RequestMapping(value = "/kyckadmin/kycdetails/delete", method = RequestMethod.DELETE)
	public Map<String, Object> deleteKycQuestion(@RequestParam Long questionId) throws Exception {
		adminProfileService.deleteKycQuestion(questionId);
		return Response.getResult("SUCCESS", null, " Successful");

	}

	@ApiOperation(value = "Find All Users Detail", notes = "This Api is to Find All Users Detail in Admin profile")
	@RequestMapping(value = "/kyckadmin/userdetails/findall", method = RequestMethod.GET)
	public Map<String, Object> getAllUserQuestions() throws Exception {
		List<UserDetailQuestion> userDetails = adminProfileService.findAllUserDetails();
		return Response.getResult("SUCCESS", userDetails, " Successful");

	}

	@ApiOperation(value = "Create User questions", notes = "This Api is to Creating Users questions in Admin profile")
	@RequestMapping(value = "/kyckadmin/userdetails/create", method = RequestMethod.POST)
	public Map<String, Object> createUserQuestion(@RequestBody String questions) throws Exception {
		// Same raw-JSON parsing as the Kyc update, here into UserDetailQuestion; the parsed
		// object, not the raw body, is echoed back.
		UserDetailQuestion userQuestion = JsonUtil.toObject(questions, UserDetailQuestion.class);
		adminProfileService.createUserQuestion(userQuestion);
		return Response.getResult("SUCCESS", userQuestion, " Successful");

	}

	@ApiOperation(value = "Update User questions", notes = "This Api is to Updation of User Questions in Admin profile")
	@RequestMapping(value = "/kyckadmin/userdetails/update", method = RequestMethod.POST)
	public Map<String, Object> updateUserQuestion(@RequestBody String questions) throws Exception {
		// Unlike the Kyc side, create and update both take raw JSON here, so neither user-question
		// path is validated.
		UserDetailQuestion userQuestion = JsonUtil.toObject(questions, UserDetailQuestion.class);
		adminProfileService.updateUserQuestion(userQuestion);
		return Response.getResult("SUCCESS", userQuestion, " Successful");

	}

	@ApiOperation(value = "Delete User Question", notes = "This Api is to Deletion of user Question in Admin profile")
	@RequestMapping(value = "/kyckadmin/userdetails/delete", method = RequestMethod.DELETE)
	public Map<String, Object> deleteUserQuestion(@RequestParam Long questionId) throws Exception {
		// Requires questionId just as the Kyc delete does; the service result is not used and the
		// payload is null.
		adminProfileService.deleteUserQuestion(questionId);
		return Response.getResult("SUCCESS", null, " Successful");

	}
}
