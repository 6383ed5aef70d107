/*
 * Stores messages between users and brokers in user_message, with optional attachments saved
 * through ContentService, always on behalf of the user in the session bean "userSession".
 * createMessage inserts a row and reads it back, and the user_message_id it returns is what
 * uploadAttachment takes as messageId in a second call. If storing the attachment fails, that
 * message row is deleted. The message_to_email and message_from columns hold user ids, not
 * addresses: findUserList fills messageToEmail from user_id, and inbox and sent lists filter those
 * columns against the session user's id. Opening a message as its recipient marks it READ, and
 * recent notices are read from the separate brokerage_message table.
 */
package sg.obnodex.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.ContentService;
import sg.obnodex.entity.User;
import sg.obnodex.entity.UserMessage;
import sg.obnodex.exception.GenericException;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.FileScanner;
import sg.obnodex.vo.UserMessageResponse;

/**
 * Service class for user messages
 */
@Component
public class UserMessageService {
	/**
	 * Shared by every query and update in this class.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	/**
	 * Saves attachment bytes; the string it returns is stored in attach_url.
	 */
	@Autowired
	private ContentService contentService;
	
	@Autowired
	private DocumentService documentService;	
	
	@Autowired
	FileScanner scanner;
	
	
	/**
	 * this is used to create message
	 * @param userMessage
	 * @return
	 */
	@Transactional
	public UserMessageResponse createMessage(UserMessage userMessage) {
		// The session user is the sender; their user type decides which insert shape is used
		// below.
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		User user = userSession.getUser();
		// A null type makes the switch throw NullPointerException. For any type other than BROKER
		// or USER, nothing is inserted and the read-back below finds no row.
		String userType = user.getUserType();
			MapSqlParameterSource parameterSource = new MapSqlParameterSource()
					.addValue("messageSubject", userMessage.getMessageSubject()).addValue("messageContent",userMessage.getMessageContent())
					.addValue("messageDate", Calendar.getInstance())
					.addValue("messageToName", userMessage.getMessageToName())
					.addValue("messageToEmail", userMessage.getMessageToEmail())
					.addValue("messageStatus", "UNREAD").addValue("avatar",userSession.getUser().getUserPhoto())
					.addValue("userId", userSession.getUser().getUserId())
					.addValue("messageFrom", user.getUserId())
					.addValue("messageFromName", user.getUserFname() + " " + user.getUserLname());
			
			// Receives the generated user_message_id, requested by column name, for the read-back
			// query.
			KeyHolder key = new GeneratedKeyHolder();

			// the user_id column always holds the non-broker side, the brokerage is resolved from the broker's id
			switch (userType) {
			// Example: broker "b1" writing to user "u7" stores user_id "u7" and the brokerage
			// linked to "b1". The subselect must yield at most one brokerage for the sender.
			case "BROKER":
				jdbcTemplate
						.update("INSERT INTO user_message (user_id, brokerage_id, message_content, "
								+ "message_to_name, message_to_email, message_from, message_subject, message_date, message_from_name,message_status,avatar) "
								+ " VALUES(:messageToEmail,(SELECT brokerage_id FROM user_brokerage WHERE user_id = :userId), :messageContent, "
								+ ":messageToName, :messageToEmail, :messageFrom, :messageSubject, :messageDate, :messageFromName,:messageStatus,:avatar)",
								parameterSource, key, new String[] { "user_message_id" });
				break;
			// A user writing to a broker stores their own id in user_id and looks up the brokerage
			// linked to the recipient's id.
			case "USER":
				jdbcTemplate
						.update("INSERT INTO user_message (user_id, brokerage_id, message_content, "
								+ "message_to_name, message_to_email, message_from, message_subject, message_date, message_from_name,message_status,avatar) "
								+ " VALUES(:userId,(SELECT brokerage_id FROM user_brokerage WHERE user_id = :messageToEmail), :messageContent, "
								+ ":messageToName, :messageToEmail, :messageFrom, :messageSubject, :messageDate, :messageFromName,:messageStatus,:avatar)",
								parameterSource, key, new String[] { "user_message_id" });
			}
			// Reads the fresh row back so the response carries database defaults and the generated
			// id.
			String sql = "select * from user_message where user_message_id=" + key.getKey();
			// get(0) takes the single row; message_date is read with getDate, so as a
			// java.sql.Date.
			return jdbcTemplate.query(sql,(rs,rowNum)->new UserMessageResponse(rs.getString("avatar"), rs.getString("attach_name"), rs.getString("attach_type"),
							  rs.getString("attach_mime_type"),rs.getString("attach_url"),rs.getInt("brokerage_id"),null,rs.getInt("user_message_id"),
							  rs.getString("message_from"),rs.getString("message_to_name"),rs.getString("message_to_email"),rs.getString("message_content"),rs.getDate("message_date"),
							  rs.getString("message_status"),rs.getString("message_subject"),rs.getString("message_from_name"),rs.getString("user_id"))).get(0);
		
		
	}
	
	
	
	/**
	 * used to upload an attachment
	 * @param multipartFile
	 * @param messageId
	 */
	@Transactional(noRollbackFor = GenericException.class)
	public void uploadAttachment(MultipartHttpServletRequest multipartFile, String messageId) {
		// noRollbackFor lets the delete in the catch block commit even though GenericException is
		// then thrown. A null request does nothing, and the file is taken from the part named
		// "file".
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> parameterMap = new HashMap<String, Object>();		
		userSession.getUser().getUserType();
		if (multipartFile != null) {
			MultipartFile multipart = multipartFile.getFileMap().get("file");
			String fileName = multipart.getOriginalFilename();
		     InputStream stream = null;
		     String docUrl = null;
			try {
				stream = multipart.getInputStream();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Content is tagged with the session user's long id, turned into a string.
			Content content = new Content(stream, ""+userSession.getUser().getUserLongId());
	        content.setContentLength(multipart.getSize());
	        content.setName(fileName);
        	// Any failure while saving removes the message row and is rethrown wrapped in
        	// GenericException, so no message is left pointing at a missing attachment.
        	try {
				docUrl = contentService.saveMessageContent(content);
			} catch (Exception e) {
				// the attachment could not be stored, so the message it belongs to is removed
				Map<String, Object> map = new HashMap<>();
				map.put("messageId", messageId);
				String dropSql="DELETE FROM  user_message WHERE user_message_id=:messageId";
				jdbcTemplate.update(dropSql, map);
				throw new GenericException("Not able to save the attachment ", e);
			}
        	parameterMap.put("attachName", fileName);
        	parameterMap.put("attachUrl", docUrl);
        	parameterMap.put("attachMimeType",multipart.getContentType());
        	parameterMap.put("messageId", messageId);
        	// Name, storage URL and MIME type are written onto the existing message row only after
        	// the content was saved.
        	String updateSql ="UPDATE user_message SET attach_url=:attachUrl,attach_name=:attachName,attach_mime_type=:attachMimeType WHERE user_message_Id=:messageId";
        	jdbcTemplate.update(updateSql, parameterMap);
        	
		}
        
	}
	
	
	/**
	 * to find users for sender
	 * @return
	 */
	public List<UserMessageResponse> findUserList() {
		List<UserMessageResponse> userList = new ArrayList<UserMessageResponse>();
		UserMessageResponse user = null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());

		// Recipients offered to a broker are the users with meeting requests to that broker's
		// brokerage, one entry per request, so a user with two requests is listed twice. The
		// subselect must return at most one brokerage.
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("SELECT u.user_id,u.user_fname FROM brokerage_mtg_req bmr JOIN user u ON bmr.user_id = u.user_long_id "
				+ "WHERE brokerage_id = (SELECT brokerage_id FROM user_brokerage WHERE user_id = :userId)",map);
		while (rowSet.next()) {
			user = new UserMessageResponse();
			// The recipient's user_id goes into messageToEmail; createMessage later binds it as
			// the recipient id.
			user.setMessageToEmail(rowSet.getString("user_id"));
			user.setMessageToName(rowSet.getString("user_fname"));
			userList.add(user);
		}
		return userList;
	}
	
	/**
	 * to view sent items and inbox
	 * @param sentItems
	 * @return
	 */
	public List<UserMessageResponse> findUserMessageInbox(final boolean sentItems) {
		List<UserMessageResponse> userMessageList = new ArrayList<UserMessageResponse>();
		UserMessageResponse userMessage = null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		String baseQuery = "Select * from user_message where ";
		// true lists messages the session user sent; false lists those addressed to them.
		if (sentItems) {
			baseQuery = baseQuery + " message_from = :userId ";
		} else {
			baseQuery = baseQuery + " message_to_email = :userId ";
		}
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet(baseQuery, map);
		while (rowSet.next()) {
			userMessage = new UserMessageResponse();
			userMessage.setBrokerageId(rowSet.getLong("brokerage_id"));
			userMessage.setUserId(rowSet.getString("user_id"));
			userMessage.setMessageId(rowSet.getLong("user_message_id"));
			userMessage.setMessageFrom(rowSet.getString("message_from"));
			userMessage.setMessageFromName(rowSet.getString("message_from_name"));
			userMessage.setMessageToName(rowSet.getString("message_to_name"));
			userMessage.setMessageToEmail(rowSet.getString("message_to_email"));
			userMessage.setMessageDate(rowSet.getDate("message_date"));
			userMessage.setMessageSubject(rowSet.getString("message_subject"));
			userMessage.setMessageContent(rowSet.getString("message_content"));
			userMessage.setMessageStatus(rowSet.getString("message_status"));
			userMessage.setAvatar(rowSet.getString("avatar"));
			userMessage.setAttachName(rowSet.getString("attach_name"));
			userMessage.setAttachMimeType(rowSet.getString("attach_mime_type"));
			userMessage.setAttachUrl(rowSet.getString("attach_url"));

			userMessageList.add(userMessage);
		}
		return userMessageList;
	}
	
	/**
	 * this is to view details of a message; the message is marked as READ first when its recipient opens it
	 * @param messageId
	 * @return
	 */
	public UserMessageResponse findMessageDetails(Long messageId) {
		UserMessageResponse userMessage =new UserMessageResponse();
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		map.put("userMessageId", messageId);	
		map.put("messageStatus", "READ");	
		
		// The status is set before reading, so a recipient sees READ on first open. Because it
		// matches only message_to_email, the sender viewing their own message leaves it unchanged.
		String updateSql="UPDATE user_message SET message_status=:messageStatus WHERE user_message_id=:userMessageId"
				+ " AND message_to_email = :userId";
		jdbcTemplate.update(updateSql, map);
		
		
		// Either party may read the message. With no match an empty, non-null response is
		// returned.
		SqlRowSet  rowSet=jdbcTemplate.queryForRowSet("SELECT * FROM user_message req WHERE user_message_id=:userMessageId"
				+ " AND (message_from = :userId OR message_to_email = :userId)", map);
		while(rowSet.next()){		
			userMessage.setBrokerageId(rowSet.getLong("brokerage_id"));
			userMessage.setUserId(rowSet.getString("user_id"));
			userMessage.setMessageId(rowSet.getLong("user_message_id"));
			userMessage.setMessageFrom(rowSet.getString("message_from"));
			userMessage.setMessageFromName(rowSet.getString("message_from_name"));
			userMessage.setMessageToName(rowSet.getString("message_to_name"));
			userMessage.setMessageToEmail(rowSet.getString("message_to_email"));
			userMessage.setMessageDate(rowSet.getDate("message_date"));
			userMessage.setMessageSubject(rowSet.getString("message_subject"));
			userMessage.setMessageContent(rowSet.getString("message_content"));
			userMessage.setMessageStatus(rowSet.getString("message_status"));
			userMessage.setAvatar(rowSet.getString("avatar"));
			userMessage.setAttachName(rowSet.getString("attach_name"));
			userMessage.setAttachMimeType(rowSet.getString("attach_mime_type"));
			userMessage.setAttachUrl(rowSet.getString("attach_url"));			
			
				
		}
		return userMessage;		
	}
	
	/**
	 * delete the user message
	 * @param messageId
	 */
	public void deleteUserMessage(final String messageId) {
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		map.put("messageId", messageId);
		
		// user_id holds only the non-broker party (see createMessage), so a broker's call removes
		// no rows and a user can remove messages on either side of their conversations.
		jdbcTemplate.update("delete from user_message "+
				 "where user_message_id = :messageId AND user_id = :userId", map );
		
	}
	
	/**
	 * this is to display new user messages
	 * @return
	 */
	public List<UserMessageResponse> findNewUserMessages() {
		List<UserMessageResponse> userMessageList = new ArrayList<UserMessageResponse>();
		UserMessageResponse userMessage = null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());

		// Only rows of the session user whose calendar value falls in a window ending at the
		// current database time are returned; only text and date are filled.
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet(
				"SELECT * FROM brokerage_message WHERE calendar BETWEEN sysdate() -7 AND sysdate() AND user_id = :userId",
				map);
		while (rowSet.next()) {
			userMessage = new UserMessageResponse();
			userMessage.setMessageContent(rowSet.getString("message"));
			userMessage.setMessageDate(rowSet.getDate("calendar"));
			userMessageList.add(userMessage);
		}
		return userMessageList;		
		
	} 
	
}
