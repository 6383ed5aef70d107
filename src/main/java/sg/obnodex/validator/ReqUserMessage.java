/*
 * Request bean for a message between a user and a brokerage, holding sender, subject, content,
 * date and a messageSent value. Every field is required and non-empty under Bean Validation, with
 * length limits on subject and content.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqUserMessage {

	
	/**
	 * Must be an email address; unlike the other user-id beans, no length limit applies.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Email(message = "user.userEmail.valid")
	private String userId ;

	@NotEmpty(message = "usermsg.brokerageId.empty")
	@NotNull(message = "usermsg.brokerageId.required")
	private String brokerageId ;
	
	
	@NotEmpty(message = "usermsg.messageFrom.empty")
	@NotNull(message = "usermsg.messageFrom.required")
	private String messageFrom ;
	
	
	/**
	 * Must be 3 to 50 characters; a subject outside that range is reported with
	 * user.messageSubject.size_3_50, under the user prefix rather than usermsg.
	 */
	@NotEmpty(message = "usermsg.messageSubject.empty")
	@NotNull(message = "usermsg.messageSubject.required")
	@Size(min = 3, max = 50, message = "user.messageSubject.size_3_50")
	private String messageSubject ;
	
	
	/**
	 * Must be 3 to 200 characters: a 201-character body fails and is reported with the
	 * usermsg.userFname.size_3_200 key.
	 */
	@NotEmpty(message = "usermsg.messageContent.empty")
	@NotNull(message = "usermsg.messageContent.required")
	@Size(min = 3, max = 200, message = "usermsg.userFname.size_3_200")
	private String messageContent ;
	
	/**
	 * Date and sent values are free-form strings checked only for presence, so any text such as
	 * "yes" passes.
	 */
	@NotEmpty(message = "usermsg.messageDate.empty")
	@NotNull(message = "usermsg.messageDate.required")
	private String messageDate ;
	
	@NotEmpty(message = "usermsg.messageSent.empty")
	@NotNull(message = "usermsg.messageSent.required")
	private String messageSent ;


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public void setMessageSubject(String messageSubject) {
		this.messageSubject = messageSubject;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public String getMessageSent() {
		return messageSent;
	}

	public void setMessageSent(String messageSent) {
		this.messageSent = messageSent;
	}

	
}
