/*
 * REST endpoints for brokerages, user applications and calendar meetings between users and
 * brokers, each open to cross-origin calls from the origins named by the cors.origins property.
 * Handlers pass their input to BrokerageService, or, for application details, to the profile
 * answer, Kyc answer, document and user services. Most handlers wrap the result with
 * Response.getResult. The two monthly meeting lookups are the exception: they return the service's
 * map directly, so their responses are not wrapped the way the others are. None of the submit or
 * calendar bodies is annotated @Validated, so required fields are not checked here.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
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

import sg.obnodex.entity.Brokerage;
import sg.obnodex.service.BrokerageService;
import sg.obnodex.service.DocumentService;
import sg.obnodex.service.KycUserAnswerService;
import sg.obnodex.service.ProfileUserAnswerService;
import sg.obnodex.service.UserService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqBrokerage;
import sg.obnodex.validator.ReqUpdateCalendarBrk;
import sg.obnodex.validator.ReqUpdateCalenderEvent;
import sg.obnodex.vo.AppointmentResponseBroker;
import sg.obnodex.vo.AppointmentResponseUser;
import sg.obnodex.vo.BrokerageRequest;
import sg.obnodex.vo.BrokeragesContactedResponse;
import sg.obnodex.vo.UserContactedResponse;

@Api(description = "Operations related to BrokerageController")
@RestController
public class BrokerageController {

	/**
	 * Five services are injected by field, and findBrokeragesDetails is the only handler that uses
	 * the document, Kyc answer, profile answer and user services.
	 */
	@Autowired
	private BrokerageService brokerageService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private KycUserAnswerService kycUserAnswerService;

	@Autowired
	private ProfileUserAnswerService userAnswerService;

	@Autowired
	private UserService userService; 
	
	@ApiOperation(value = "Create new Brokerage", notes = "This Api is to Creation of new brokerage")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/create", method = RequestMethod.POST)
	public Map<String, Object> createBrokerage(@Validated @RequestBody ReqBrokerage brokerageReq) throws Exception {

		// Same request-to-entity conversion as the admin brokerage create, reached here under
		// /brokerage/create with cross-origin access.
		Brokerage brokerage = JsonUtil.toObject(JsonUtil.toJson(brokerageReq), Brokerage.class);
		// The entity as passed to the service is what comes back as the payload.
		brokerageService.createBrokerage(brokerage);
		return Response.getResult("SUCCESS", brokerage, " Successful");

	}

	@ApiOperation(value = "submit new brokerage", notes = "The Api is to Submit new brokerage application. <br />"
			+ "Required fields: <List> brokerageCalenderSlotList. <br />"
			+ "This includes brokerageID and calenderSlot <br />"
			+ "Ignore the other parameters.<br />"
			+ "brokerageId is available when brokerage details are fetched.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/submit", method = RequestMethod.POST)
	public Map<String, Object> submitBrokerageRequest(@RequestBody BrokerageRequest newBrokerageRequest)
			throws Exception {
		// Rebuilds the bound request as a fresh BrokerageRequest by writing it to JSON and parsing
		// that back; the rebuilt copy is what gets saved and echoed.
		BrokerageRequest brokerageRequest = JsonUtil.toObject(JsonUtil.toJson(newBrokerageRequest), BrokerageRequest.class);
		
		
		// Prints each requested slot to standard output; if the slot list getter returns null,
		// this line throws NullPointerException and nothing is saved.
		brokerageRequest.getBrokerageCalenderSlotList().forEach(x->System.out.println("Brokerage Time Slot:" + x.getCalenderSlot()));
		
			
		brokerageService.saveBrokerageRequest(brokerageRequest);
		return Response.getResult("SUCCESS", brokerageRequest, " Successful");

	}

	@ApiOperation(value = "Find All user contacted", notes = "The API is used to get the contacted users for a particular brokerage. <br /> "
			+ "The return data is a list of user type, the list can be empty.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/users/contacted", method = RequestMethod.GET)
	public Map<String, Object> findUsersContacted() throws Exception {
		// Takes no input, so which brokerage's contacts are listed is decided inside the service.
		List<UserContactedResponse> userContacted = brokerageService.findUserContacted();
		return Response.getResult("SUCCESS", userContacted, " Successful");

	}

	@ApiOperation(value = "Find All brokerage contacted", notes = "The API is used to get the contacted brokerages for a particular user.<br /> "
			+ "The user information is fetched from the user session. <br />The return data is a list of user type, the list can be empty.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerages/contacted", method = RequestMethod.GET)
	public Map<String, Object> findBrokeragesContacted() throws Exception {
		// Also takes no parameters; the service picks the user whose contacted brokerages are
		// listed.
		List<BrokeragesContactedResponse> brokeragesContacted = brokerageService.findBrokeragesContacted();
		return Response.getResult("SUCCESS", brokeragesContacted, " Successful");

	}

	@ApiOperation(value = "Find All brokerage details", notes = "The API is used to get the details of a user application. "
			+ "The details include userprofile, kyc form, document list. <br />"
			+ " The input to the request is the userId and the return data includes independent list of user, kycDetails "
			+ "and document.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerages/details", method = RequestMethod.GET)
	public Map<String, Object> findBrokeragesDetails(@RequestParam String userEmailId) throws Exception {

		// Collects four independent lookups on the same email under fixed keys, so for one email
		// the map holds exactly userProfile, kycDetails, document and user. If any one lookup
		// throws, the others are discarded and no response map is returned.
		Map<String,Object> results = new HashMap<>();
		results.put("userProfile", userAnswerService.getBrokerageUserDetailList(userEmailId));
		results.put("kycDetails", kycUserAnswerService.findDetails(userEmailId));
		results.put("document", documentService.findByUser(userEmailId));
		// A HashMap keeps no key order, so clients must read the entries by name.
		results.put("user", userService.findByEmail(userEmailId));

		return Response.getResult("SUCCESS", results, " Successful");

	}

	@ApiOperation(value = "Update a calender event", notes = "The Api is to update a calender event (User App). <br />"
			+ "Required fields: "
			+ " brokerageCalenderSlotList. <br />"
			+ "This includes brokerageID and calenderSlot (Date Object) <br />"
			+ "MeetingStatus {\n" + 
			"    INITIATED,\n" + 
			"    PENDING,\n" + 
			"    CONFIRM,\n" + 
			"    NEW,\n" + 
			"    REJECT\n" + 
			"}."
			+ "<br />brokerageId is available when brokerage details are fetched.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/calender/usrupdate", method = RequestMethod.POST)
	public Map<String, Object> updateCalendarUser(@RequestBody ReqUpdateCalenderEvent updateCalenderEvent)
			throws Exception {
		// The event body is passed to the service unvalidated and is echoed back as the payload
		// after the service call.
		brokerageService.updateCalenderEvent(updateCalenderEvent);
		return Response.getResult("SUCCESS", updateCalenderEvent, " Successful");

	}
	
	
	@ApiOperation(value = "Update a calender event", notes = "The Api is to update a calender event (Broker App). <br />"
			+ "Required fields: "
			+ " brokerageCalenderSlotList. <br />"
			+ "This includes brokerageID and calenderSlot (Date Object) <br />"
			+ "MeetingStatus {\n" + 
			"    INITIATED,\n" + 
			"    PENDING,\n" + 
			"    CONFIRM,\n" + 
			"    NEW,\n" + 
			"    REJECT\n" + 
			"}."
			+ "<br />brokerageId is available when brokerage details are fetched.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/calender/brokerupdate", method = RequestMethod.POST)
	public Map<String, Object> updateCalendarBrokerage(@RequestBody ReqUpdateCalendarBrk updateCalenderEvent)
			throws Exception {
		// Same flow as the user-side update, but through updateBrokerCalenderEvent with the broker
		// request type.
		brokerageService.updateBrokerCalenderEvent(updateCalenderEvent);
		
		return Response.getResult("SUCCESS", updateCalenderEvent, " Successful");

	}
	
	
	@ApiOperation(value = "Find all the appointments for a broker or user for a month", 
			notes = "Find all the appointments for a broker or user for a <br />"
			+ "Required fields: "
			+" broker Id and Month. <br />")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/meeting/month", method = RequestMethod.GET)
	public Map<String,List<AppointmentResponseBroker>> findBrokerageMeetingsForBrokerPerMonth(@RequestParam Integer brokerId, @RequestParam Integer month) throws Exception {
		// Returns the service map as the whole response body, without Response.getResult. Both
		// parameters are required, and month is passed on without any range check here.
		return brokerageService.findAppointmentsForBroker(brokerId, month);

	}
	
	@ApiOperation(value = "Find all the appointments for a broker or user for a month", 
			notes = "Find all the appointments for a user or user for a <br />"
			+ "Required fields: "
			+" User Email Id and Month. <br />")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/user/meeting/month", method = RequestMethod.GET)
	public Map<String,List<AppointmentResponseUser>> findBrokerageMeetingsForUserPerMonth(@RequestParam String userEmailId, @RequestParam Integer month) throws Exception {
		// Mirror of the broker lookup, keyed by user email and also returned unwrapped.
		return brokerageService.findAppointmentsForUser(userEmailId, month);

	}
	
	
	

}
