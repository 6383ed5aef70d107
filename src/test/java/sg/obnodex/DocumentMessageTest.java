/*
 * Drives the document and user-message endpoints through MockMvc, each test working with a fresh
 * user session made in makeUser and, where needed, a fresh broker session. Documents are uploaded
 * per type, listed, fetched by file name one at a time or as a zip, and counted on the dashboard,
 * with one test also checking the stored file on disk. The messaging test depends on its call
 * order: a meeting request, then a message each way, an attachment, the reads and finally a
 * delete, with each step's assertions resting on the earlier ones.
 */
package sg.obnodex;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

public class DocumentMessageTest extends ApiTestSupport {

	private String userEmail;

	private MockHttpSession user;

	/**
	 * Numeric id of the user, used as the folder name under target/test-content where uploaded
	 * files are expected to land.
	 */
	private Number userLongId;

	/**
	 * Runs before each test, so every test gets its own email and session, and exact-list matchers
	 * such as contains("new.txt") see only that test's documents and mail.
	 */
	@Before
	public void makeUser() throws Exception {
		userEmail = newEmail("docs");
		user = newUser(userEmail);
		userLongId = read(getAs(user, "/user/get/action"), "$.data.userLongId");
	}

	@Test
	public void uploadingADocumentTypeAgainReplacesIt() throws Exception {
		upload(user, "NRIC_FRONT", "old.txt", "old").andExpect(jsonPath("$.status").value("SUCCESS"));
		// The second upload uses the same type as the first, so the listing below must hold
		// exactly one entry, the new file's name.
		upload(user, "NRIC_FRONT", "new.txt", "new").andExpect(jsonPath("$.status").value("SUCCESS"));
		getAs(user, "/document/findall").andExpect(jsonPath("$.data[*].documentName", contains("new.txt")));
		Number id = read(getAs(user, "/document/metadata?documentType=NRIC_FRONT"), "$.data.documentID");
		getAs(user, "/document/uploadstatus?documentId=" + id).andExpect(jsonPath("$.data.percentage").value(0));
		// Relative path, resolved against the working directory the tests run in.
		assertTrue(new File("target/test-content/" + userLongId + "/new.txt").isFile());
		// Download is addressed by stored file name, not by the numeric document id read above.
		getAs(user, "/document/download?documentId=new.txt").andExpect(content().string("new"));
	}

	@Test
	public void brokerDownloadsTheUsersDocumentsOneByOneAndZipped() throws Exception {
		upload(user, "NRIC_FRONT", "front.txt", "front");
		upload(user, "NRIC_BACK", "back.txt", "back");
		MockHttpSession broker = newBroker(newEmail("broker"));
		// The broker names the user by email in userId and gets the raw file bytes back.
		getAs(broker, "/document/usr/download?documentId=back.txt&userId=" + userEmail).andExpect(content().string("back"));
		byte[] zip = getAs(broker, "/document/bulkDownload?documentNames=front.txt,back.txt&userId=" + userEmail)
				.andReturn().getResponse().getContentAsByteArray();
		List<String> names = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				names.add(entry.getName());
			}
		}
		// Zip entry order is not part of the assertion, so names are sorted by natural order
		// before comparing.
		names.sort(null);
		assertEquals("[back.txt, front.txt]", names.toString());
	}

	@Test
	public void categoriesAndDocumentStatusAreAnswered() throws Exception {
		getAs(user, "/document/categories").andExpect(jsonPath("$.data[*].documentType", hasItems("NRIC_FRONT", "NRIC_BACK")));
		upload(user, "NRIC_BACK", "back.txt", "back");
		// Both values are compared as strings; after one uploaded document the dashboard must
		// answer count "1" and percent "12".
		getAs(user, "/dashboard/documentstatus/status?userId=" + userEmail).andExpect(jsonPath("$.data.count").value("1"))
				.andExpect(jsonPath("$.data.percent").value("12"));
	}

	@Test
	public void aBrokerReadsDocumentsButMayNotUpload() throws Exception {
		MockHttpSession broker = newBroker(newEmail("broker"));
		getAs(broker, "/document/findall").andExpect(jsonPath("$.status").value("SUCCESS"));
		// The refusal is checked through the errorCode field of the JSON body, not the HTTP
		// status.
		upload(broker, "NRIC_FRONT", "front.txt", "front").andExpect(jsonPath("$.errorCode").value("ACCESS_DENIED"));
	}

	@Test
	public void userAndBrokerWriteEachOtherAndReadTheirMail() throws Exception {
		String brokerEmail = newEmail("broker");
		MockHttpSession broker = newBroker(brokerEmail);
		// The meeting request comes first; after it, the broker's compose list must contain the
		// user's email as a recipient.
		submitMeetingRequest(user);
		getAs(broker, "/usermessage/compose").andExpect(jsonPath("$.data[*].messageToEmail", hasItem(userEmail)));
		Number asked = read(postAs(user, "/usermessage/create", json("messageToEmail", brokerEmail, "messageToName", "Bo",
				"messageSubject", "Fees", "messageContent", "How much?")).andExpect(jsonPath("$.data.brokerageId").value(BROKERAGE)), "$.data.messageId");
		Number answered = read(postAs(broker, "/usermessage/create", json("messageToEmail", userEmail, "messageToName", "Ann",
				"messageSubject", "Re: Fees", "messageContent", "Nothing")).andExpect(jsonPath("$.data.userId").value(userEmail)), "$.data.messageId");
		// The attachment is sent as multipart part "file" and tied to the broker's reply by its
		// messageId parameter.
		mvc.perform(fileUpload("/usermessage/upload").file(new MockMultipartFile("file", "terms.txt", "text/plain", "terms".getBytes()))
				.param("messageId", answered.toString()).session(broker)).andExpect(jsonPath("$.status").value("SUCCESS"));
		// intValue is used because numbers parsed from the JSON compare as Integer, so the user's
		// sent list must be exactly the one question.
		getAs(user, "/usermessage/sent").andExpect(jsonPath("$.data[*].messageId", contains(asked.intValue())));
		// All three views of the user's mail must show exactly the broker's reply.
		for (String url : new String[] { "/usermessage/get-inbox", "/usermessage/get-all", "/dashboard/messages" }) {
			getAs(user, url).andExpect(jsonPath("$.data[*].messageSubject", contains("Re: Fees")));
		}
		getAs(user, "/usermessage/getmail?messageId=" + answered).andExpect(jsonPath("$.data.attachName").value("terms.txt"));
		// The broker opening the user's message must show it as READ.
		getAs(broker, "/usermessage/get?messageId=" + asked).andExpect(jsonPath("$.data.messageStatus").value("READ"));
		mvc.perform(post("/usermessage/delete").param("messageId", answered.toString()).session(user)).andExpect(jsonPath("$.status").value("SUCCESS"));
		// Once the user deletes the reply, the inbox must be an empty array.
		getAs(user, "/usermessage/get-inbox").andExpect(jsonPath("$.data", empty()));
	}

}
