/*
 * End-to-end tests of the account endpoints: registration, sign-in, session checks, cross-origin
 * preflight, setting, changing and resetting passwords, detail updates, creating and deleting
 * users and brokers, creating brokerages, mail sending and the API docs page. Each test makes
 * fresh users with unique addresses from newEmail and carries a MockHttpSession from call to call.
 * Passwords come from the newest mail in the GreenMail inbox, so each step that reads a password
 * depends on the mail sent by the step before it. Assertions read the JSON envelope's status,
 * errorCode and data fields.
 */
package sg.obnodex;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import com.icegreen.greenmail.util.GreenMailUtil;

import sg.obnodex.entity.User;
import sg.obnodex.service.SimpleEmailMessage;
import sg.obnodex.service.UserService;
import sg.obnodex.service.email.MailServiceImpl;

public class AccountTest extends ApiTestSupport {

	/**
	 * Called directly, without HTTP, to check that a generated password is mailed and works.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Sends a template mail directly, so the sender address can be checked apart from any
	 * endpoint.
	 */
	@Autowired
	private MailServiceImpl mailServiceImpl;

	@Test
	public void registeredUserSignsInWithTheMailedPasswordAndIsAnswered() throws Exception {
		String email = newEmail("ann");
		register("/user/register/action", new MockHttpSession(), email).andExpect(jsonPath("$.status").value("SUCCESS"));
		// Both checks read the same newest mail, so the verification link and the password arrive
		// in one message.
		assertThat(GreenMailUtil.getBody(lastMail(email)), containsString("Verification link: http://localhost:3000/verify?token="));
		MockHttpSession session = login(email, mailedPassword(email));
		// A self-registered account gets userType USER and is known by its email as userId.
		getAs(session, "/user/get/action").andExpect(jsonPath("$.data.userId").value(email))
				.andExpect(jsonPath("$.data.userType").value("USER"));
	}

	@Test
	public void requestWithoutSessionAnswersInvalidSession() throws Exception {
		// A session that never signed in gets the body {"invalidSession": true} instead of data,
		// on the user path and on the help path alike.
		getAs(new MockHttpSession(), "/user/get/action").andExpect(content().json("{\"invalidSession\": true}"));
		getAs(new MockHttpSession(), "/help/login/").andExpect(content().json("{\"invalidSession\": true}"));
	}

	@Test
	public void crossOriginCallsAreAllowedOnlyFromTheConfiguredOrigin() throws Exception {
		// A preflight from localhost:3000 gets that origin echoed back; a preflight from any other
		// origin gets HTTP 403.
		mvc.perform(options("/user/register/action").header("Origin", "http://localhost:3000").header("Access-Control-Request-Method", "POST"))
				.andExpect(header().string("Access-Control-Allow-Origin", "http://localhost:3000"));
		mvc.perform(options("/user/login/action").header("Origin", "http://elsewhere.example").header("Access-Control-Request-Method", "POST"))
				.andExpect(status().isForbidden());
	}

	@Test
	public void registrationRefusesAnExistingIdAndAnEmptyField() throws Exception {
		String email = newEmail("dup");
		newUser(email);
		// newUser already registered this address, so registering it again answers
		// DUPLICATE_ENTRY.
		register("/user/register/action", new MockHttpSession(), email).andExpect(jsonPath("$.errorCode").value("DUPLICATE_ENTRY"));
		// An empty first name is refused with HTTP 400, not with an error envelope.
		postAs(new MockHttpSession(), "/user/register/action", json("userId", newEmail("empty"), "userFname", "", "userLname", "Lee", "userPhone", "1"))
				.andExpect(status().isBadRequest());
	}

	@Test
	public void wrongPasswordAnswersTheLoginError() throws Exception {
		String email = newEmail("wrong");
		newUser(email);
		// Only the errorCode is checked; a failed sign-in answers LOGIN_FAILED in the body.
		postAs(new MockHttpSession(), "/user/login/action", json("userId", email, "userPassword", "not-the-password"))
				.andExpect(jsonPath("$.errorCode").value("LOGIN_FAILED"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		MockHttpSession session = newUser(newEmail("out"));
		// Logout takes an empty body; afterwards the same session object counts as signed out.
		postAs(session, "/user/logout/action", "").andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(session, "/user/get/action").andExpect(content().json("{\"invalidSession\": true}"));
	}

	@Test
	public void userUpdatesOwnDetails() throws Exception {
		String email = newEmail("upd");
		MockHttpSession session = newUser(email);
		postAs(session, "/user/updateusrdetails/action", json("userId", email, "userFname", "Beth", "userLname", "Ong", "userPhone", "8888"))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		// The update is read back from the admin list, filtered by this user's id, to see the new
		// first name.
		getAs(session, "/admin/user/get-all").andExpect(jsonPath("$.data[?(@.userId == '" + email + "')].userFname", hasItem("Beth")));
	}

	@Test
	public void setPasswordVerifiesTheAccount() throws Exception {
		String email = newEmail("set");
		// The signed-in user sends only the new password; signing in with it then shows status
		// VERIFIED, so setting a password also verifies the account.
		postAs(newUser(email), "/user/set-password/action", json("userPassword", "ownPass123")).andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(login(email, "ownPass123"), "/user/get/action").andExpect(jsonPath("$.data.status").value("VERIFIED"));
	}

	@Test
	public void changePasswordNeedsTheCurrentPassword() throws Exception {
		String email = newEmail("chg");
		MockHttpSession session = newUser(email);
		// A wrong current password answers ERROR and leaves the password unchanged, so the mailed
		// one still works on the next call.
		postAs(session, "/user/change-password/action", json("userPassword", "wrongPass1", "newPassword", "newPass123"))
				.andExpect(jsonPath("$.status").value("ERROR"));
		postAs(session, "/user/change-password/action", json("userPassword", mailedPassword(email), "newPassword", "newPass123"))
				.andExpect(jsonPath("$.status").value("SUCCESS")).andExpect(jsonPath("$.data.userPassword").doesNotExist());
		// login itself expects SUCCESS, so this line checks that the new password works.
		login(email, "newPass123");
	}

	@Test
	public void resetPasswordMailsANewPasswordWithoutSession() throws Exception {
		String email = newEmail("reset");
		newUser(email);
		String old = mailedPassword(email);
		// Reset needs no session; it mails a password different from the one sent at registration,
		// and that new one signs in.
		postAs(new MockHttpSession(), "/user/reset-password/action", json("userId", email)).andExpect(jsonPath("$.status").value("SUCCESS"));
		String mailed = mailedPassword(email);
		assertNotEquals(old, mailed);
		login(email, mailed);
	}

	@Test
	public void otpVerifyAnswersWhetherAnOtpWasGiven() throws Exception {
		MockHttpSession session = newUser(newEmail("otp"));
		// With any userOtp value, here one not checked against anything and a userId unrelated to
		// the session, the answer is SUCCESS; with no userOtp it is ERROR.
		postAs(session, "/user/otp-verify/action", json("userId", "a@b.c", "userOtp", "123456")).andExpect(jsonPath("$.status").value("SUCCESS"));
		postAs(session, "/user/otp-verify/action", json("userId", "a@b.c")).andExpect(jsonPath("$.status").value("ERROR"));
	}

	@Test
	public void adminCreatesABrokerWhoSignsIn() throws Exception {
		String email = newEmail("broker");
		// newBroker signs in as the new account, which reports userType BROKER.
		getAs(newBroker(email), "/user/get/action").andExpect(jsonPath("$.data.userType").value("BROKER"));
		// Another signed-in user lists all users and finds the broker's id.
		getAs(newUser(newEmail("admin")), "/admin/user/get-all").andExpect(jsonPath("$.data[*].userId", hasItem(email)));
	}

	@Test
	public void adminBrokerUpdateChangesTheSignedInUser() throws Exception {
		String email = newEmail("bupd");
		MockHttpSession session = newUser(email);
		// The body carries no userId, yet the signed-in user's name changes, so this endpoint
		// updates the session's own user.
		postAs(session, "/admin/broker/update", json("userFname", "Carl", "userLname", "Ng", "userPhone", "7777"))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(session, "/admin/user/get-all").andExpect(jsonPath("$.data[?(@.userId == '" + email + "')].userFname", hasItem("Carl")));
	}

	@Test
	public void brokeragesAreCreatedThroughBothEndpoints() throws Exception {
		MockHttpSession session = newUser(newEmail("admin"));
		for (String url : new String[] { "/admin/brokerage/create", "/brokerage/create" }) {
			// nanoTime makes the name unique, so hasItem finds this run's brokerage even though
			// earlier rows stay in the database.
			String name = "Brokerage " + System.nanoTime();
			postAs(session, url, brokerage(name)).andExpect(jsonPath("$.status").value("SUCCESS"));
			getAs(session, "/brokerage/findlist").andExpect(jsonPath("$.data[*].brokerageName", hasItem(name)));
		}
	}

	@Test
	public void adminDeletesTheNamedUser() throws Exception {
		String email = newEmail("gone");
		newUser(email);
		// Delete takes userId as a request parameter, not as JSON; afterwards signing in with the
		// mailed password fails.
		mvc.perform(post("/admin/broker/delete").param("userId", email).session(newUser(newEmail("admin"))))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		postAs(new MockHttpSession(), "/user/login/action", json("userId", email, "userPassword", mailedPassword(email)))
				.andExpect(jsonPath("$.errorCode").value("LOGIN_FAILED"));
	}

	@Test
	public void adminResetsAndMailsTheNamedUsersPassword() throws Exception {
		String email = newEmail("areset");
		newUser(email);
		String old = mailedPassword(email);
		// The admin reset also takes a parameter and answers the user; the newest mail then holds
		// a different password that signs in.
		mvc.perform(post("/admin/user/reset-pwd").param("userId", email).session(newUser(newEmail("admin"))))
				.andExpect(jsonPath("$.data.userId").value(email));
		assertNotEquals(old, mailedPassword(email));
		login(email, mailedPassword(email));
	}

	@Test
	public void generatedPasswordIsMailedAndSignsIn() throws Exception {
		String email = newEmail("gen");
		newUser(email);
		// Only userId is set on the User; generatePassword mails a password that then signs in.
		User user = new User();
		user.setUserId(email);
		userService.generatePassword(user);
		login(email, mailedPassword(email));
	}

	@Test
	public void mailServiceImplSendsFromTheSmtpUser() throws Exception {
		String email = newEmail("impl");
		SimpleEmailMessage message = new SimpleEmailMessage();
		// An empty model and image map are enough to render the template; the sender must be the
		// SMTP account that ApiTestSupport registers with GreenMail.
		message.setModel(new HashMap<String, Object>());
		message.setImagesMap(new HashMap<String, String>());
		message.setTemplateLocation("/welcome-template.html");
		mailServiceImpl.sendEmail(email, message);
		assertEquals("noreply@localhost", lastMail(email).getFrom()[0].toString());
	}

	@Test
	public void swaggerDocumentationOpensWithoutSession() throws Exception {
		// The API docs and the Swagger page answer without a session, unlike the paths above that
		// report invalidSession.
		getAs(new MockHttpSession(), "/v2/api-docs").andExpect(jsonPath("$.paths['/user/login/action']").exists());
		getAs(new MockHttpSession(), "/swagger-ui.html").andExpect(status().isOk())
				.andExpect(content().string(containsString("swagger")));
	}

}
