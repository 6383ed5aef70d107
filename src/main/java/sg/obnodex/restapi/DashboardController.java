/*
 * Exposes the dashboard's read and status-update endpoints as a thin layer over six injected
 * services. Every handler makes one service call and wraps the result with Response.getResult
 * using the status "SUCCESS" and the message " Successful", so clients get the same envelope shape
 * whatever the payload type. The GET handlers under /dashboard that take no parameters pass no
 * user to the service, so the service decides whose data to return. The other handlers read userId
 * from the query string, except the POST handlers, which take a body. The three POST handlers
 * validate a StatusRequest body, pass it on for the update and echo the request back. No handler
 * catches exceptions, so a service failure leaves through throws Exception instead of producing
 * the success envelope.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.service.BrokerageService;
import sg.obnodex.service.DocumentService;
import sg.obnodex.service.KycUserAnswerService;
import sg.obnodex.service.UserCalenderService;
import sg.obnodex.service.UserMessageService;
import sg.obnodex.service.UserService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.vo.BrokeragesContactedResponse;
import sg.obnodex.vo.CalendarResponse;
import sg.obnodex.vo.StatusRequest;
import sg.obnodex.vo.UserCalenderResponse;
import sg.obnodex.vo.UserContactedResponse;
import sg.obnodex.vo.UserMessageResponse;
import sg.obnodex.vo.UserReportResponse;

@Api(description = "Operations related to  DashboardController")
@RestController
public class DashboardController {
	@Autowired
	private BrokerageService brokerageService;
	
	@Autowired
	private DocumentService documentService;
	
	@Autowired
	private KycUserAnswerService kycUserAnswerService;
	
	@Autowired
	private UserCalenderService userCalenderService;
	
	@Autowired
	private UserMessageService userMessageService;
	
	@Autowired
	private UserService userService;
	
	/**
	 * 	This method will find out the appointments for Broker
	 */
	@ApiOperation(value = "Find All Broker appointments", 
				notes = "The Api shall return list of calendar appointments for a particular user. <br />"
						+ "The user information is fetched from the user session. <br />"
						+ "The response data can be empty list.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/appointments", method = RequestMethod.GET)
	public Map<String, Object> getBrokerAppointments() throws Exception {
		// The service call gets no user argument, so findBrokerAppointments resolves the identity
		// behind the list itself; an empty list is still returned with SUCCESS.
		List<UserCalenderResponse> fetchAppointment = userCalenderService.findBrokerAppointments();
		return Response.getResult("SUCCESS",fetchAppointment," Successful");
	}
	
	
	/**
	 * 	This method will find out the appointments for User
	 */
	@ApiOperation(value = "Find All user appointments", 
			notes = "The Api shall return list of calendar appointments for a particular broker. <br />"
					+ "The user information is fetched from the user session.<br />"
					+ " The reponse data is a list of appointment object")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/users/appointments", method = RequestMethod.GET)
	public Map<String, Object> getUserAppointments() throws Exception {
		// Has the same shape as the broker variant above but calls findUserAppointments, so the
		// two paths differ only in which service query builds the list.
		List<UserCalenderResponse> fetchUserAppointment = userCalenderService.findUserAppointments();
		return Response.getResult("SUCCESS",fetchUserAppointment," Successful");
	}
	
	
	/**
	 * 	This method will find out the messages for User
	 */
	@ApiOperation(value = "Find All user messages", 
			notes = "The Api shall return list of messages for a particular user (broker and user type). <br />"
					+ "The user information is fetched from the user session. <br />"
					+ " The reponse data is a list of messages object.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/messages", method = RequestMethod.GET)
	public Map<String, Object> getUserMessages() throws Exception {
		// The inbox query always receives the literal false here, so every request to this path
		// gets the same variant of the service's result.
		List<UserMessageResponse> userMessageInbox = userMessageService.findUserMessageInbox(false);
		return Response.getResult("SUCCESS",userMessageInbox," Successful");
	}
	
	
	/**
	 * 	This method will find out the brokerages contacted by the user
	 */
	@ApiOperation(value = "Find All Brokergage contacted", 
			notes = "The Api shall return the list of contacted brokerages for a particular user. <br />"
					+ "The user informaion is fetched form the user session. <br />"
					+ "The response data is a list of brokerage object.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/brokerages", method = RequestMethod.GET)
	public Map<String, Object> findBrokeragesContacted() throws Exception {
		// brokerageService backs four endpoints in this class; this one returns the contacted
		// brokerages and passes no user argument.
		List<BrokeragesContactedResponse> brokeragesContacted = brokerageService.findBrokeragesContacted();
		return Response.getResult("SUCCESS",brokeragesContacted," Successful");
	}
	
	
	/**
	 * 	This method will find out the brokerages Contacted Time
	 */
	@ApiOperation(value = "Find Brokergage contacted time", 
			notes = "This Api is toFind brokerage contacted time")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/requests/get-datetime", method = RequestMethod.GET)
	public Map<String, Object> findBrokeragesContactedTime(@RequestParam String userId) throws Exception {
		// Unlike the /dashboard reads, this path names the user explicitly. @RequestParam is
		// required by default, so Spring rejects a request without userId before the service runs.
		// The payload is a single CalendarResponse, not a list.
		CalendarResponse contactedTime = brokerageService.findRequests(userId);
		return Response.getResult("SUCCESS",contactedTime," Successful");
	}

	
	/**
	 * 	This method will find out the users contacted
	 */
	@ApiOperation(value = "Find All user contacted", 
				notes = "The Api shall return the list of contacted user for a particular broker. <br />"
						+ "The user informaion is fetched form the user session. <br />"
						+ "The response data is a list of user object.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/users", method = RequestMethod.GET)
	public Map<String, Object> findUsersContacted() throws Exception {
		// Mirrors findBrokeragesContacted from the other side: the service returns the users
		// contacted, again with no user argument passed from here.
		List<UserContactedResponse> userContacted = brokerageService.findUserContacted();
		return Response.getResult("SUCCESS",userContacted," Successful");
	}
	
	@RequestMapping(value = "/dashboard/user/reportstatus", method = RequestMethod.GET)
	public Map<String, Object> findUserReportStatus(@RequestParam String userId) throws Exception {
		// The service receives userId after JsonUtil.toJson rather than the raw query string, so
		// the lookup in findUserReportStatus must expect that serialized form.
		UserReportResponse userReportStatus = brokerageService.findUserReportStatus(JsonUtil.toJson(userId));
		return Response.getResult("SUCCESS",userReportStatus," Successful");
	}
	

	
	/**
	 * 	This method is used to update the status of the broker user (meeting calender event) 
	 */
	
	@ApiOperation(value = "Find All user contacted", 
				notes = "The Api is used to update the calendar event for a particular brokerage. <br />"
						+ "The input status field can have values 'RESCHEDULE, CONFIRM'. <br />")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/meeting/status", method = RequestMethod.POST)
	public Map<String, Object> meetingStatus(@Validated @RequestBody StatusRequest status) throws Exception {
		// @Validated makes Spring run bean validation on the body first, so a StatusRequest that
		// breaks its constraints never reaches updateBrkMeetingRequest. The reply echoes the
		// request object as received, not any stored state.
		userCalenderService.updateBrkMeetingRequest(status);
		return Response.getResult("SUCCESS",status," Successful");
		
		
	}
	
	
	/**
	 * 	This method is used to update the user meeting status 
	 */
	
	@ApiOperation(value = "Find All user contacted", 
				notes = "The Api is used to update the calendar event for a particular user. <br />"
						+ "The input status field can have values 'RESCHEDULE, CONFIRM'. <br />")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/usermeeting/status", method = RequestMethod.POST)
	public Map<String, Object> userMeetingStatus(@Validated @RequestBody StatusRequest status) throws Exception {
		
			// Follows the same contract as meetingStatus but routes to the user-side update
			// method; the service call is the only difference between the two handlers.
			userCalenderService.updateUsrMeetingRequest(status);
		
		return Response.getResult("SUCCESS",status," Successful");
		
		
	}
	

	/**
	 * 	This Method is used to update the  user application status
	 */
	@ApiOperation(value = "Find user application status", 
			notes = "This Api is to update the user application status")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/application/status", method = RequestMethod.POST)
	public Map<String, Object> applicationStatus(@Validated @RequestBody StatusRequest status) throws Exception {
		// round-trips the request through JSON to pass a copy to the service
		StatusRequest statusRequest = JsonUtil.toObject(JsonUtil.toJson(status), StatusRequest.class);
		// The service gets the JSON copy while the response below echoes the original status.
		// Changes the service makes to its argument therefore do not show up in the reply.
		userCalenderService.updateBrkAppStatus(statusRequest);
		return Response.getResult("SUCCESS",status," Successful");
		
		
	}
	
	/**
	 * 	Method used to find the user kyc answer status
	 */
	@ApiOperation(value = "Find user kyc answer status", 
		notes = "The Api shall return the KYC completion status for a userID. <br />"
				+ "The input is the userID. <br />"
				+ "The return data is a percentage value. ")

		@CrossOrigin(origins = "${cors.origins}")
		@RequestMapping(value = "/dashboard/userkycanswer/status", method = RequestMethod.GET)
		public Map<String, Object> userKycAnswerStatus(@RequestParam String userId) throws Exception {
			// The int result is boxed into the payload as is; the Swagger notes call it a
			// percentage, so a result of 75 is sent as the data value 75.
			int userAnswerStatus = kycUserAnswerService.userAnswerStatus(userId);
			return Response.getResult("SUCCESS",userAnswerStatus," Successful");
	}

	/**
	 * 	Method used to find the user profile status
	 */
	@ApiOperation(value = "Find user profile status", 
			notes = "The Api shall return the Profile completion status for a userID. <br />"
					+ "The input is the userID. <br />"
					+ "The return data is a percentage value. ")

	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/profile/status", method = RequestMethod.GET)
	public Map<String, Object> userKycProfileStatus(@RequestParam String userId) throws Exception {
		// Follows the same pattern as the KYC status above, but userService.profileStatus computes
		// the value from the same userId parameter.
		int profileStatus = userService.profileStatus(userId);
		return Response.getResult("SUCCESS",profileStatus," Successful");
	}
	
	/**
	 * 	Method used to find the user document status
	 */
	@ApiOperation(value = "Find user document status", 
			notes = "The Api shall return the document completion status for a userID. <br />"
					+ "The input is the userID. <br />"
					+ "The return data is a percentage value. ")

	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/dashboard/documentstatus/status", method = RequestMethod.GET)
	public Map<String, Object> userKycDocumentStatus(@RequestParam String userId) throws Exception {
		// Unlike the two status endpoints above, this one gets a map from the service and passes
		// it through unchanged as the payload.
		Map<String, Object> userDocumentStatus = documentService.userDocumentStatus(userId);
		return Response.getResult("SUCCESS",userDocumentStatus," Successful");
	}
	

}
