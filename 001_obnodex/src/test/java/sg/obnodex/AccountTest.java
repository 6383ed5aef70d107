package sg.obnodex;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class AccountTest extends ApiTestSupport {

	@Test
	public void registeredUserSignsInWithTheMailedPasswordAndIsAnswered() throws Exception {
		String email = newEmail("ann");
		register("/user/register/action", new MockHttpSession(), email).andExpect(jsonPath("$.status").value("SUCCESS"));
		MockHttpSession session = login(email, mailedPassword(email));
		getAs(session, "/user/get/action").andExpect(jsonPath("$.data.userId").value(email))
				.andExpect(jsonPath("$.data.userType").value("USER"));
	}

	@Test
	public void requestWithoutSessionAnswersInvalidSession() throws Exception {
		getAs(new MockHttpSession(), "/user/get/action").andExpect(content().json("{\"invalidSession\": true}"));
	}

}
