/*
 * Exercises the admin endpoints for KYC and profile questions, the user answer endpoints, static
 * data and two dashboard percentages. Any fresh session can act as admin here, and tests share one
 * data store, so each description carries a System.nanoTime suffix to stay unique. Tests then pick
 * their own entries out of full listings with JSONPath filters on an id or that description. Ids
 * come either from the create response or, for profile questions, from filtering a listing by
 * description.
 */
package sg.obnodex;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class QuestionnaireTest extends ApiTestSupport {

	/**
	 * Creates a KYC question with TEXT validation and MANDATORY, asserts success and returns its
	 * questId; no values give an empty questionValues list.
	 */
	private Number createKycQuestion(MockHttpSession admin, String desc, String type, String... values) throws Exception {
		return read(postAs(admin, "/kyckadmin/kycdetails/create", json("quesDesc", desc, "questionType", type,
				"validationType", "TEXT", "requireField", "MANDATORY", "questionValues", Arrays.asList(values)))
				.andExpect(jsonPath("$.status").value("SUCCESS")), "$.data.questId");
	}

	/**
	 * JSONPath filter that selects the listing entry with this id, e.g. id 5 gives
	 * "$.data[?(@.questId == 5)]"; a filter yields a list, so callers match with contains on one
	 * element.
	 */
	private String kycQuestion(Number id) {
		return "$.data[?(@.questId == " + id + ")]";
	}

	@Test
	public void adminCreatesDropdownAndTextKycQuestions() throws Exception {
		MockHttpSession admin = newUser(newEmail("admin"));
		String desc = "Income " + System.nanoTime();
		Number dropdown = createKycQuestion(admin, desc, "dropdown", "low", "high");
		Number text = createKycQuestion(admin, "Employer " + System.nanoTime(), "text");
		getAs(admin, "/kyckadmin/kycdetails/findall")
				.andExpect(jsonPath(kycQuestion(dropdown) + ".quesDesc", contains(desc)))
				.andExpect(jsonPath(kycQuestion(dropdown) + ".questionValues[*]", contains("low", "high")))
				.andExpect(jsonPath(kycQuestion(text) + ".validationType", contains("TEXT")));
	}

	@Test
	public void kycQuestionCreateRefusesADuplicateAndAMissingField() throws Exception {
		MockHttpSession admin = newUser(newEmail("admin"));
		String desc = "Savings " + System.nanoTime();
		createKycQuestion(admin, desc, "text");
		// Same description as the question just made, so DUPLICATE_ENTRY is expected even though
		// this body leaves out validationType and values.
		postAs(admin, "/kyckadmin/kycdetails/create", json("quesDesc", desc, "questionType", "text", "requireField", "MANDATORY"))
				.andExpect(jsonPath("$.errorCode").value("DUPLICATE_ENTRY"));
		// With questionType missing, the request must fail with HTTP 400 rather than an error code
		// in the body.
		postAs(admin, "/kyckadmin/kycdetails/create", json("quesDesc", "No type " + System.nanoTime(), "requireField", "MANDATORY"))
				.andExpect(status().isBadRequest());
	}

	@Test
	public void adminUpdatesAndDeletesAKycQuestion() throws Exception {
		MockHttpSession admin = newUser(newEmail("admin"));
		Number id = createKycQuestion(admin, "Assets " + System.nanoTime(), "dropdown", "a");
		// Update replaces the value list: "a" becomes "b", "c", and the listing must show only
		// those two.
		postAs(admin, "/kyckadmin/kycdetails/update", json("questId", id, "quesDesc", "Assets now", "questionType", "dropdown",
				"requireField", "OPTIONAL", "questionValues", Arrays.asList("b", "c"))).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(admin, "/kyckadmin/kycdetails/findall").andExpect(jsonPath(kycQuestion(id) + ".questionValues[*]", contains("b", "c")));
		mvc.perform(delete("/kyckadmin/kycdetails/delete").param("questionId", id.toString()).session(admin))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(admin, "/kyckadmin/kycdetails/findall").andExpect(jsonPath("$.data[*].questId", not(hasItem(id))));
	}

	@Test
	public void adminManagesProfileQuestions() throws Exception {
		MockHttpSession admin = newUser(newEmail("admin"));
		String desc = "Hobby " + System.nanoTime();
		postAs(admin, "/kyckadmin/userdetails/create", json("questionDesc", desc, "questionType", "dropdown",
				"requireField", "OPTIONAL", "questionValues", Arrays.asList("golf"))).andExpect(jsonPath("$.status").value("SUCCESS"));
		// Profile create gives no id to read here, so the id is found by filtering the listing on
		// the unique description; the description is put inside single quotes, so it must not hold
		// a quote itself.
		List<Number> ids = read(getAs(admin, "/kyckadmin/userdetails/findall"), "$.data[?(@.questionDesc == '" + desc + "')].questionId");
		String question = "$.data[?(@.questionId == " + ids.get(0) + ")]";
		// The same question switches from dropdown to text with ALPHABETS validation.
		postAs(admin, "/kyckadmin/userdetails/update", json("questionId", ids.get(0), "questionDesc", desc, "questionType", "text",
				"requireField", "OPTIONAL", "validationType", "ALPHABETS")).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(admin, "/kyckadmin/userdetails/findall").andExpect(jsonPath(question + ".validationType", contains("ALPHABETS")));
		mvc.perform(delete("/kyckadmin/userdetails/delete").param("questionId", ids.get(0).toString()).session(admin))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(admin, "/kyckadmin/userdetails/findall").andExpect(jsonPath("$.data[*].questionDesc", not(hasItem(desc))));
	}

	@Test
	public void userKycAnswersAreReplacedAndListedWithTheirChoices() throws Exception {
		String email = newEmail("kyc");
		MockHttpSession user = newUser(email);
		// An ordinary user session creates the question here, as it does in the other tests.
		Number id = createKycQuestion(user, "Risk " + System.nanoTime(), "dropdown", "careful", "bold");
		// Answer ids of the question's choices, read from the user's answer listing in order
		// "careful", "bold".
		List<Number> choices = read(getAs(user, "/kyckuseranswer/findall/action"), "$.data[?(@.questionId == " + id + ")].answersList[*].answerId");
		String answers = "{\"kycUserAnswerList\": [{\"questionId\": " + id + ", \"answerId\": %s}]}";
		postAs(user, "/kyckuseranswer/updatekyc/action", String.format(answers, choices.get(0))).andExpect(jsonPath("$.status").value("SUCCESS"));
		// Posting the second choice replaces the first: answerDesc becomes only "bold", while
		// answersList still offers both choices.
		postAs(user, "/kyckuseranswer/updatekyc/action", String.format(answers, choices.get(1))).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/kyckuseranswer/findall/action")
				.andExpect(jsonPath("$.data[?(@.questionId == " + id + ")].answerDesc", contains("bold")))
				.andExpect(jsonPath("$.data[?(@.questionId == " + id + ")].answersList[*].answerDescription", contains("careful", "bold")));
		// Number of KYC questions now in the shared listing, which other tests also add to.
		int questions = read(getAs(user, "/kyckadmin/kycdetails/findall"), "$.data.length()");
		// One answered question out of all of them, as a truncated percent; e.g. 8 questions gives
		// (1/8)*100 = 12.5, cast to 12.
		getAs(user, "/dashboard/userkycanswer/status?userId=" + email).andExpect(jsonPath("$.data").value((int) ((1f / questions) * 100)));
	}

	@Test
	public void userProfileAnswersAreKeptAndListed() throws Exception {
		MockHttpSession user = newUser(newEmail("prof"));
		String desc = "Pet " + System.nanoTime();
		// No status is asserted on this create; the next listing fails if the question is missing.
		postAs(user, "/kyckadmin/userdetails/create", json("questionDesc", desc, "questionType", "text", "requireField", "OPTIONAL"));
		// The id is read from the user's own profile listing, filtered by the unique description.
		List<Number> ids = read(getAs(user, "/userprofile/findall/action"), "$.data[?(@.questionDesc == '" + desc + "')].questionId");
		postAs(user, "/userprofile/update/action", "{\"userDetailAnswerList\": [{\"questionId\": " + ids.get(0) + ", \"answerText\": \"cat\"}]}")
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/userprofile/findall/action").andExpect(jsonPath("$.data[?(@.questionDesc == '" + desc + "')].answerText", contains("cat")));
	}

	@Test
	public void staticDataListsBrokeragesAndAddedQuestionnaires() throws Exception {
		MockHttpSession user = newUser(newEmail("static"));
		String desc = "Questionnaire " + System.nanoTime();
		// questionnaireId is a fixed 7 while the description is unique, and the listing is checked
		// by description.
		postAs(user, "/staticdata/addkyc", json("questionnaireId", 7, "questionnaireDesc", desc)).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/staticdata/getKyc").andExpect(jsonPath("$.data.questionnaires[*].questionnaireDesc", hasItem(desc)))
				.andExpect(jsonPath("$.data.brokerages").isArray());
	}

	@Test
	public void profileStatusCountsTheFilledColumnsOfTheUser() throws Exception {
		// Integer division gives (14 - 12) * 100 / 14 = 200 / 14 = 14.
		String email = newEmail("status");
		// A new user has filled 2 of the 14 profile columns: name and phone.
		getAs(newUser(email), "/dashboard/profile/status?userId=" + email).andExpect(jsonPath("$.data").value((14 - 12) * 100 / 14));
	}

}
