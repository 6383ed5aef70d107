/*
 * Serves messaging: composing and replying, attachment upload, inbox and sent lists, message
 * details, the list of users a broker may write to, and deletion. Every handler passes straight
 * through to UserMessageService. No user id is passed from these handlers, so any per-user
 * selection happens inside the service. The inbox and sent lists share one service method,
 * findUserMessageInbox, told apart by a boolean. Some paths repeat others without Swagger docs or
 * CORS, such as get-all beside get-inbox and get beside getmail.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import sg.obnodex.entity.UserMessage;
import sg.obnodex.service.UserMessageService;
import sg.obnodex.util.Response;
import sg.obnodex.vo.UserMessageResponse;

@RestController
public class UserMessageController {
	/**
	 * Single service instance shared by all handlers.
	 */
	@Autowired
	private UserMessageService service;

	@RequestMapping(value = "/usermessage/create", method = RequestMethod.POST)
	@CrossOrigin(origins = "${cors.origins}")
	@ApiOperation(
			value = "Create New Message", 
			notes = "The api is used to create new message/reply to a message. "
					+ "<br />The same API handles for both user and broker user types. "
					+ "<br />The return is input message.")
	public Map<String, Object> createMessage(@RequestBody UserMessage userInputMessage) throws Exception {
		// The response data is the UserMessageResponse the service returns, not the raw input
		// entity.
		UserMessageResponse userMessageResponse = service.createMessage(userInputMessage);
		return Response.getResult("SUCCESS", userMessageResponse, "Successful");
	}
	
	@ApiOperation(
			value = "upload Message Attachment", 
			notes = "The Api is used to upload message attachment for a particular messageId. "
					+ "<br />The user information is fetched from the user session. "
					+ "<br />The request to the API is messageId and the attachment file.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/upload", 
					headers = ("Content-Type=multipart/form-data"), 
					method = RequestMethod.POST)
	public Map<String, Object> uploadAttachment(MultipartHttpServletRequest multipartFile,
			@RequestParam String messageId)
			throws Exception {
		// The whole multipart request goes to the service; nothing about the uploaded file is
		// returned.
		service.uploadAttachment(multipartFile, messageId);
		return Response.getResult("SUCCESS", "", " Successful");
	}
	
	@ApiOperation(
			value = "Get Sent Messages", 
			notes = "The api shall return sent items for a particular user. "
					+ "<br />This API handles for both user and broker user types. "
					+ "<br />The messages are fetched based from the session information. "
					+ "<br />The return is a list of messages.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/sent", method = RequestMethod.GET)
	public Map<String, Object> findUserSentAll() throws Exception {
		// true selects sent messages; the inbox endpoints pass false.
		List<UserMessageResponse> sentMessages = service.findUserMessageInbox(true);
		return Response.getResult("SUCCESS", sentMessages, "Successful");
	}
	
	@ApiOperation(
			value = "Get Messages Details/Contents", 
			notes = "The api shall return detail content of a particular message. "
					+ "<br /> The input is the messageID.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/getmail", method = RequestMethod.GET)
	public Map<String, Object> findMessageDetails(@RequestParam Long messageId) throws Exception {
		UserMessageResponse findMessageDetails = service.findMessageDetails(messageId);
		
		return Response.getResult("SUCCESS", findMessageDetails, "Successful");
	}
	
	
	/**
	 * Makes the same call and returns the same result as get-inbox, but has no CORS or Swagger
	 * annotation.
	 */
	@RequestMapping(value = "/usermessage/get-all", method = RequestMethod.GET)
	public Map<String, Object> findUserMessageAll() throws Exception {
		List<UserMessageResponse> findUserMessageInbox = service.findUserMessageInbox(false);
		return Response.getResult("SUCCESS", findUserMessageInbox, "Successful");
	}
	
	@ApiOperation(
			value="Get senders email list", 
			notes = "The api shall return senders list for a broker user. "
					+ "<br />This API shall be used only for broker user type. "
					+ "Compose option is valid only for broker user type and the "
					+ "new messages can be sent to only the contacted users. This API "
					+ "shall provide the list of the user. ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/compose", method = RequestMethod.GET)
	public Map<String, Object> findUserMessageCompose() throws Exception {
		// Returns the candidate recipients as UserMessageResponse objects.
		List<UserMessageResponse> findUserList = service.findUserList();
		return Response.getResult("SUCCESS", findUserList, "Successful");
	}

	@ApiOperation(
			value = "Get Inbox Messages", 
			notes = "The api shall return inbox items for a particular user. "
					+ "<br />This API handles for both user and broker user type. "
					+ "<br />The messages are fetched based from the session information. "
					+ "<br />The return is a list of messages.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/get-inbox", method = RequestMethod.GET)
	public Map<String, Object> findUserMessageInbox() throws Exception {
		List<UserMessageResponse> findUserMessageInbox = service.findUserMessageInbox(false);
		return Response.getResult("SUCCESS", findUserMessageInbox, "Successful");
	}

	@RequestMapping(value = "/usermessage/get", method = RequestMethod.GET)
	public Map<String, Object> findUserMessageSingle(Long messageId) throws Exception {
		UserMessageResponse findMessageDetails = service.findMessageDetails(messageId);
		return Response.getResult("SUCCESS", findMessageDetails, "Successful");
	}

	@ApiOperation(
			value = "Get Messages Details/Contents", 
			notes = "The api is used to delete a particular message. "
					+ "<br />The input is the messageID. "
					+ "<br />This feature is currently disabled for user and broker user type. ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/usermessage/delete", method = RequestMethod.POST)
	public Map<String, Object> deleteUserMessage(String messageId) throws Exception {
		service.deleteUserMessage(messageId);
		return Response.getResult("SUCCESS", null, "Successful");
	}
	
}
