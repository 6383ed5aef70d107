/*
 * Reads and writes a user's profile answers with the same two-endpoint pattern as the KYC
 * controller, backed by ProfileUserAnswerService. The POST handler passes the answer list from the
 * body to the service and echoes the request, and the GET handler returns the stored
 * UserDetailAnswer entities. Neither passes a user id, so the service resolves whose profile is
 * used. Both results are wrapped by Response.getResult with the status "SUCCESS".
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.UserDetailAnswer;
import sg.obnodex.service.ProfileUserAnswerService;
import sg.obnodex.util.Response;
import sg.obnodex.vo.UserDetailAnswerRequest;

@Api(description = "Operations related to User Profile Update")
@RestController
public class ProfileUserAnswerController {
	
	/**
	 * This is the sole dependency, injected by Spring after construction, like the KYC
	 * controller's service field.
	 */
	@Autowired
	private ProfileUserAnswerService profileUserAnswerService;
	
	/**
	 * 	This is used to store the user's profile answers
	 */
	
	@ApiOperation(value = "Update Profile Details", 
			notes = "The Api is used to update the profile details data for a particular user. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ ". The request data includes the list of below information. "
					+ "questionId <br />"
					+ "questionDesc <br />"
					+ "answerId <br />"
					+ "answerDesc <br />"
					+ "answerText <br />"
					+ "anserText shall be updated with the user information only for text input field types, else anserId and answerDesc shall be upated.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/userprofile/update/action", method = RequestMethod.POST)
	public Map<String, Object> updateProfile(@RequestBody UserDetailAnswerRequest userDetailAnswerRequest) {
		// updateProfile declares no throws clause, so only unchecked exceptions can come out of
		// this service call. The body is not @Validated, and the reply echoes the request rather
		// than stored data.
		profileUserAnswerService.updateProfile(userDetailAnswerRequest.getUserDetailAnswerList());
		return Response.getResult("SUCCESS", userDetailAnswerRequest, " Updated Successfully");
		
	}
	
	
	/**
	 * This is the read side of updateProfile. Unlike updateProfile, it declares throws Exception,
	 * so checked failures from getProfileDetails propagate as well.
	 */
	@ApiOperation(value = "Find All userProfile Details", 
			notes = "The Api shall return the user Profile data for a particular user. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ ". The response data includes additional information to describe more about the field type, below are the additional fields that shall be part of the response data. <br /><br />"
					+ "1) questionType - This indicates the type of the field. <br />"
					+ "- TEXT: text input field. <br />"
					+ "- RADIO: radio button field <br />"
					+ "- DROPDOWN: drop down list type <br />"
					+ "- DATE: Date picker <br />"
					+ "2) validationType - This indicates the required validation for the input field. <br />"
					+ "- NUMBER: Number type validation. <br />"
					+ "- EMAIL: Email type validation. <br />"
					+ "- ALPHABETS: Alphabets type validation. <br />"
					+ "- DATE: Date type validation. <br />"
					+ "- TEXT: String type validation. <br />"
					+ "- DROPDOWN: Only values from drop down list. <br />"
					+ "- RADIO: Only values from radio list. <br />"
					+ "- NR: not required. <br />"
					+ "3) requireField - Indicates if the field is a required or optional. <br />"
					+ "- OPTIONAL: Optional field <br />"
					+ "- MANDATORY: Mandatory field <br />"
					+ "4) questionValues - list of items to be displayed. <br />"
					+ "- Lists the items for dropdown, radio questionType <br />"
					+ "- Lists shall be empty when questionType is TEXT and DATE <br />"
					+ "answerDescription shall be used to display the field information when the questionType is RADIO and DROPDOWN")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/userprofile/findall/action", method = RequestMethod.GET)
	public Map<String, Object> getProfileDetails() throws Exception {
		
		// The entities become the payload unchanged; an empty list is still returned with SUCCESS,
		// since nothing here checks the size.
		List<UserDetailAnswer> profileDetails = profileUserAnswerService.getProfileDetails();
		return Response.getResult("SUCCESS", profileDetails, " Successful");
		
	}
	
}
