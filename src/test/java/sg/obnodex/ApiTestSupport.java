package sg.obnodex;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.jayway.jsonpath.JsonPath;

/**
 * The whole program on MariaDB database kyck, called through MockMvc with the real filter and
 * session; its mail goes to GreenMail. Each test makes its own users, as the data stays in kyck.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = { "mail.smtp.port=3325", "content.provider.folder=target/test-content" })
@AutoConfigureMockMvc
public abstract class ApiTestSupport {

	protected static final GreenMail MAIL = startMail();

	/** The brokerage that admin/broker/create links every broker to, by its given SQL. */
	protected static final int BROKERAGE = 2;

	protected static final String SLOT = "2027-03-15T10:00:00.000+0000";

	@Autowired
	protected MockMvc mvc;

	private static GreenMail startMail() {
		GreenMail mail = new GreenMail(new ServerSetup(3325, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser("noreply@localhost", "noreply@localhost", "noreply");
		mail.start();
		return mail;
	}

	protected static String newEmail(String name) {
		return name + System.nanoTime() + "@example.com";
	}

	/** JSON of an object with the given names and values. */
	protected static String json(Object... namesAndValues) throws Exception {
		Map<Object, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			map.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return new ObjectMapper().writeValueAsString(map);
	}

	/** The body of a brokerage to create. */
	protected static String brokerage(String name) throws Exception {
		return json("brokerageName", name, "brokerageCode", "BC", "brokerageEmail", "desk@example.com", "brokeragePhone", "12345678",
				"brokerageAddress", "1 Main Street");
	}

	protected static <T> T read(ResultActions result, String path) throws Exception {
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
	}

	/** The last mail that reached the address. */
	protected static MimeMessage lastMail(String email) throws Exception {
		MimeMessage last = null;
		for (MimeMessage message : MAIL.getReceivedMessages()) {
			if (email.equals(message.getAllRecipients()[0].toString())) {
				last = message;
			}
		}
		return last;
	}

	/** The password in the last mail that reached the address: a template's bold one, or SendEmail's text. */
	protected static String mailedPassword(String email) throws Exception {
		Matcher matcher = Pattern.compile("(?:<b>|Your password is )(\\w+)").matcher(GreenMailUtil.getBody(lastMail(email)));
		return matcher.find() ? matcher.group(1) : null;
	}

	protected ResultActions getAs(MockHttpSession session, String url) throws Exception {
		return mvc.perform(get(url).session(session));
	}

	protected ResultActions postAs(MockHttpSession session, String url, String body) throws Exception {
		return mvc.perform(post(url).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	/** Uploads a file as the given document type. */
	protected ResultActions upload(MockHttpSession session, String documentType, String fileName, String text) throws Exception {
		return mvc.perform(fileUpload("/document/upload").file(new MockMultipartFile("file", fileName, "text/plain", text.getBytes()))
				.param("documentType", documentType).session(session));
	}

	protected ResultActions register(String url, MockHttpSession session, String email) throws Exception {
		return postAs(session, url, json("userId", email, "userFname", "Ann", "userLname", "Lee", "userPhone", "91234567"));
	}

	protected MockHttpSession login(String email, String password) throws Exception {
		MockHttpSession session = new MockHttpSession();
		postAs(session, "/user/login/action", json("userId", email, "userPassword", password))
				.andExpect(jsonPath("$.status").value("SUCCESS"));
		return session;
	}

	/** Registers a USER and signs in with the mailed password. */
	protected MockHttpSession newUser(String email) throws Exception {
		register("/user/register/action", new MockHttpSession(), email).andExpect(jsonPath("$.status").value("SUCCESS"));
		return login(email, mailedPassword(email));
	}

	/**
	 * Makes a BROKER through the admin endpoint and signs in as it. Its given SQL links every
	 * broker to brokerage 2, so brokerages are made until that one exists. The admin endpoints
	 * check no user type, so a signed-in USER calls them here.
	 */
	protected MockHttpSession newBroker(String email) throws Exception {
		MockHttpSession admin = newUser(newEmail("admin"));
		while (!ApiTestSupport.<List<Integer>>read(getAs(admin, "/brokerage/findlist"), "$.data[*].brokerageId").contains(BROKERAGE)) {
			postAs(admin, "/admin/brokerage/create", brokerage("Brokerage " + System.nanoTime()));
		}
		register("/admin/broker/create", admin, email).andExpect(jsonPath("$.status").value("SUCCESS"));
		return login(email, mailedPassword(email));
	}

	/** A user asks the brokers' brokerage for a meeting. */
	protected void submitMeetingRequest(MockHttpSession user) throws Exception {
		postAs(user, "/brokerage/submit", "{\"brokerageCalenderSlotList\": [{\"brokerageId\": \"" + BROKERAGE + "\", \"calenderSlot\": \""
				+ SLOT + "\", \"meetingSubject\": \"Intro\", \"meetingLocation\": \"Office\", \"meetingContent\": \"Hello\"}]}")
				.andExpect(jsonPath("$.status").value("SUCCESS"));
	}

}
