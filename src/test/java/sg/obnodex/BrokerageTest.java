/*
 * End-to-end tests of what passes between one broker and one user, both fresh and signed in before
 * each test. They cover meeting requests and their status changes, monthly meeting views, the KYC
 * answers, profile answers and documents a broker sees on a request, completion figures, user
 * calendar entries, transactions and video rooms. Most tests first call submitMeetingRequest,
 * which asks brokerage BROKERAGE for the fixed SLOT, then read that request back through the
 * user's and the broker's endpoints. JdbcTemplate reads an id straight from the database, and
 * WebConferenceService is called directly for one user check.
 */
package sg.obnodex;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.List;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

import sg.obnodex.validator.ReqCalenderId;
import sg.obnodex.validator.ReqUserCalender;
import sg.obnodex.webconference.WebConferenceService;

public class BrokerageTest extends ApiTestSupport {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private WebConferenceService webConferenceService;

	private String userEmail;

	private MockHttpSession user;

	private String brokerEmail;

	private MockHttpSession broker;

	@Before
	public void makeBrokerAndUser() throws Exception {
		brokerEmail = newEmail("broker");
		broker = newBroker(brokerEmail);
		userEmail = newEmail("user");
		user = newUser(userEmail);
	}

	private String contactingUser() {
		// JSONPath filter for entries whose email is this test's user, so users left in the
		// database by other runs are ignored.
		return "$.data[?(@.email == '" + userEmail + "')]";
	}

	@Test
	public void userAsksABrokerageForAMeetingAndSeesItContacted() throws Exception {
		// findall lists brokerages not yet contacted: BROKERAGE is there before the request and
		// gone after it, while findlist still lists it.
		getAs(user, "/brokerage/findall").andExpect(jsonPath("$.data[*].brokerageId", hasItem(BROKERAGE)));
		submitMeetingRequest(user);
		getAs(user, "/brokerage/findall").andExpect(jsonPath("$.data[*].brokerageId", not(hasItem(BROKERAGE))));
		getAs(user, "/brokerage/findlist").andExpect(jsonPath("$.data[*].brokerageId", hasItem(BROKERAGE)));
		for (String url : new String[] { "/brokerages/contacted", "/dashboard/brokerages" }) {
			// contains needs exactly one entry, which holds because the user is fresh and has made
			// one request, still PENDING.
			getAs(user, url).andExpect(jsonPath("$.data[*].applicationStatus", contains("PENDING")));
		}
		// The numeric userLongId, not the email, is what get-datetime takes as userId.
		Number longId = read(getAs(user, "/user/get/action"), "$.data.userLongId");
		getAs(user, "/requests/get-datetime?userId=" + longId).andExpect(jsonPath("$.data.date").isNumber());
	}

	@Test
	public void meetingTimesKeepTheirTimeOfDay() throws Exception {
		submitMeetingRequest(user);
		ResultActions contacted = getAs(user, "/brokerages/contacted");
		Number start = read(contacted, "$.data[0].startDate"), end = read(contacted, "$.data[0].endDate");
		// End minus start must be 3,600,000 ms, one hour, in both the contacted view and the
		// appointments view.
		assertEquals(3600000L, end.longValue() - start.longValue());
		ResultActions appointments = getAs(user, "/dashboard/appointments");
		start = read(appointments, "$.data[0].startTime");
		end = read(appointments, "$.data[0].endTime");
		assertEquals(3600000L, end.longValue() - start.longValue());
	}

	@Test
	public void userUpdatesTheMeetingAndReadsItsAppointments() throws Exception {
		submitMeetingRequest(user);
		// The user's own update sets meetingStatus CONFIRM, and the dashboard call then sets
		// status RESCHEDULE. The reads below show RESCHEDULE on the appointment and CONFIRM as the
		// applicationStatus, so the two calls write different fields.
		postAs(user, "/brokerage/calender/usrupdate", "{\"brokerageCalenderSlot\": {\"brokerageId\": \"" + BROKERAGE + "\", \"calenderSlot\": \""
				+ SLOT + "\", \"meetingSubject\": \"Moved\", \"meetingContent\": \"Later\", \"meetingStatus\": \"CONFIRM\"}}")
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		postAs(user, "/dashboard/usermeeting/status", json("brokerageId", BROKERAGE, "status", "RESCHEDULE"))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/dashboard/appointments").andExpect(jsonPath("$.data[*].meetingContent", contains("Later")))
				.andExpect(jsonPath("$.data[*].status", contains("RESCHEDULE")));
		getAs(user, "/brokerages/contacted").andExpect(jsonPath("$.data[*].applicationStatus", contains("CONFIRM")));
		// month=3 matches SLOT's March date, and the answer is keyed by the user's email.
		getAs(user, "/user/meeting/month?userEmailId=" + userEmail + "&month=3")
				.andExpect(jsonPath("$['" + userEmail + "'][*].meetingSubject", contains("Moved")));
	}

	@Test
	public void brokerSeesTheContactingUserAndAnswersTheMeeting() throws Exception {
		submitMeetingRequest(user);
		for (String url : new String[] { "/users/contacted", "/dashboard/users" }) {
			// Both broker views list the contacting user as PENDING before the broker answers.
			getAs(broker, url).andExpect(jsonPath(contactingUser() + ".applicationStatus", contains("PENDING")));
		}
		// Meeting status and application status are set separately; the appointment later shows
		// CONFIRM and the contacted entry shows APPROVED.
		postAs(broker, "/dashboard/meeting/status", json("userId", userEmail, "status", "CONFIRM")).andExpect(jsonPath("$.status").value("SUCCESS"));
		postAs(broker, "/dashboard/application/status", json("userId", userEmail, "status", "APPROVED")).andExpect(jsonPath("$.status").value("SUCCESS"));
		// Its given SELECT * reads user_id from brokerage_mtg_req, the user's long id.
		Number longId = read(getAs(user, "/user/get/action"), "$.data.userLongId");
		getAs(broker, "/dashboard/users/appointments").andExpect(jsonPath("$.data[?(@.userId == '" + longId + "')].status", contains("CONFIRM")));
		getAs(broker, "/users/contacted").andExpect(jsonPath(contactingUser() + ".applicationStatus", contains("APPROVED")));
		// The broker's month view is keyed by brokerage id, and its entries carry the user's email
		// as userId.
		getAs(broker, "/brokerage/meeting/month?brokerId=" + BROKERAGE + "&month=3")
				.andExpect(jsonPath("$['" + BROKERAGE + "'][*].userId", hasItem(userEmail)));
		// The broker names the meeting by the user's long id and SLOT; the new subject then
		// appears in the user's month view.
		postAs(broker, "/brokerage/calender/brokerupdate", "{\"brokerageCalenderSlot\": {\"userId\": \"" + longId + "\", \"calenderSlot\": \"" + SLOT
				+ "\", \"meetingSubject\": \"Agreed\", \"meetingStatus\": \"CONFIRM\"}}").andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/user/meeting/month?userEmailId=" + userEmail + "&month=3")
				.andExpect(jsonPath("$['" + userEmail + "'][*].meetingSubject", contains("Agreed")));
	}

	@Test
	public void brokerReadsTheAnswersAndDocumentsCopiedOntoTheRequest() throws Exception {
		// A KYC question with a unique description is made and its questId read back, so the
		// answer below goes to that exact question.
		Number kyc = read(postAs(user, "/kyckadmin/kycdetails/create", json("quesDesc", "Job " + System.nanoTime(), "questionType", "text",
				"validationType", "TEXT", "requireField", "MANDATORY", "questionValues", Arrays.asList())), "$.data.questId");
		postAs(user, "/kyckuseranswer/updatekyc/action", "{\"kycUserAnswerList\": [{\"questionId\": " + kyc + ", \"answerText\": \"pilot\"}]}");
		String desc = "Town " + System.nanoTime();
		postAs(user, "/kyckadmin/userdetails/create", json("questionDesc", desc, "questionType", "text", "requireField", "OPTIONAL"));
		// The profile question's id is found by its unique description, since the create answer
		// isn't read.
		List<Number> profile = read(getAs(user, "/userprofile/findall/action"), "$.data[?(@.questionDesc == '" + desc + "')].questionId");
		postAs(user, "/userprofile/update/action", "{\"userDetailAnswerList\": [{\"questionId\": " + profile.get(0) + ", \"answerText\": \"Ipoh\"}]}");
		upload(user, "NRIC_FRONT", "front.txt", "front");
		submitMeetingRequest(user);
		// contains needs exactly these entries, so the broker sees only the fresh user's answers
		// and uploaded file on the request.
		getAs(broker, "/brokerages/details?userEmailId=" + userEmail)
				.andExpect(jsonPath("$.data.kycDetails[*].answerText", contains("pilot")))
				.andExpect(jsonPath("$.data.userProfile[*].answerText", contains("Ipoh")))
				.andExpect(jsonPath("$.data.document[*].documentName", contains("front.txt")))
				.andExpect(jsonPath("$.data.user.userId").value(userEmail));
	}

	@Test
	public void reportStatusFillsTheThreeCompletionFigures() throws Exception {
		upload(user, "NRIC_FRONT", "front.txt", "front");
		// The figures are integer percentages: 100 / 8 gives 12 and (14 - 12) * 100 / 14 gives 14.
		// The user has one uploaded document and no KYC answers, which gives 0.
		getAs(user, "/dashboard/user/reportstatus?userId=" + userEmail).andExpect(jsonPath("$.data.documentStatus").value(100 / 8))
				.andExpect(jsonPath("$.data.personalStatus").value((14 - 12) * 100 / 14)).andExpect(jsonPath("$.data.kycStatus").value(0));
	}

	/**
	 * An id of 0 is passed for a new entry; the times are fixed one-hour strings.
	 */
	private String calendarEntry(long id, String title) throws Exception {
		return json("userCalenderId", id, "brokerageId", "2", "userId", userEmail, "eventTitle", title,
				"timeStart", "2027-01-05 10:00:00", "timeEnd", "2027-01-05 11:00:00");
	}

	@Test
	public void userCalendarEntriesAreMadeChangedAndDeletedByTheirOwnerOnly() throws Exception {
		// The answer uses eventTitle, while get-all reports the same text as meetingSubject.
		postAs(user, "/usercalender/create", calendarEntry(0, "Call")).andExpect(jsonPath("$.data.eventTitle").value("Call"));
		getAs(user, "/usercalender/get-all").andExpect(jsonPath("$.data[*].meetingSubject", contains("Call")));
		// The entry id is read straight from user_calender by owner, since the API answers above
		// aren't used for it.
		long id = jdbcTemplate.queryForObject("SELECT id FROM user_calender WHERE user_id = ?", Long.class, userEmail);
		// The broker's update still answers SUCCESS, yet the entry stays unchanged, so only its
		// owner's update takes effect.
		postAs(broker, "/usercalender/update", calendarEntry(id, "Taken")).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/usercalender/get-all").andExpect(jsonPath("$.data[*].meetingSubject", contains("Call")));
		postAs(user, "/usercalender/update", calendarEntry(id, "Moved")).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/usercalender/get-all").andExpect(jsonPath("$.data[*].meetingSubject", contains("Moved")));
		getAs(user, "/usercalender/get?calenderId=1").andExpect(jsonPath("$.status").value("SUCCESS"));
		// No answer is checked here; the next read shows the broker's delete left the entry in
		// place.
		mvc.perform(post("/usercalender/delete").param("calenderId", String.valueOf(id)).session(broker));
		getAs(user, "/usercalender/get-all").andExpect(jsonPath("$.data[*].meetingSubject", contains("Moved")));
		// The owner's delete removes the only entry, leaving data an empty list.
		mvc.perform(post("/usercalender/delete").param("calenderId", String.valueOf(id)).session(user)).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/usercalender/get-all").andExpect(jsonPath("$.data", empty()));
	}

	@Test
	public void calendarRequestsReportAMissingIdAsAViolation() {
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		// An empty ReqCalenderId gives exactly one violation, and an unset userCalenderId on
		// ReqUserCalender gives one as well.
		assertEquals(1, validator.validate(new ReqCalenderId()).size());
		assertEquals(1, validator.validateProperty(new ReqUserCalender(), "userCalenderId").size());
	}

	@Test
	public void transactionsAreCreatedAndListed() throws Exception {
		postAs(user, "/transaction/create", json("userId", userEmail, "brokerageId", "2"))
				.andExpect(jsonPath("$.data.userId").value(userEmail));
		// The history is expected to include a transactionId of 0.
		getAs(user, "/transaction/viewhistory").andExpect(jsonPath("$.data[*].transactionId", hasItem(0)));
	}

	@Test
	public void brokerOpensOneRoomThatBothSidesFind() throws Exception {
		String room = json("roomName", "room", "userId", userEmail);
		// The same body a second time answers room_exists instead of making another room.
		postAs(broker, "/brokerages/createroom", room).andExpect(jsonPath("$.data").value("success"));
		postAs(broker, "/brokerages/createroom", room).andExpect(jsonPath("$.data").value("room_exists"));
		// The URL part is room_, the broker's email, then the user's email; each side passes the
		// other's email and gets that same URL.
		String url = "room_" + brokerEmail + "_" + userEmail;
		getAs(broker, "/brokerages/getroom?userId=" + userEmail).andExpect(jsonPath("$.data.videoConferenceUrl", containsString(url)));
		getAs(user, "/brokerages/getroom?userId=" + brokerEmail).andExpect(jsonPath("$.data.videoConferenceUrl", containsString(url)));
		submitMeetingRequest(user);
		// After the meeting request, the contacted entry carries the room URL as videoConfUrl.
		getAs(user, "/brokerages/contacted").andExpect(jsonPath("$.data[*].videoConfUrl", contains(containsString(url))));
		assertTrue(webConferenceService.isValidUser(userEmail));
	}

}
