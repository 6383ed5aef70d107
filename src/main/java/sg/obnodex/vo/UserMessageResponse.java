/*
 * Describes one message as returned to a user: sender and recipient names, subject, body, date,
 * read status and optional attachment details. It is built either through the no-argument
 * constructor and setters or through one seventeen-argument constructor that assigns each field in
 * turn. Nothing is checked or derived; every value is kept exactly as passed.
 */
package sg.obnodex.vo;

import java.util.Date;

public class UserMessageResponse {
	
	private String avatar;

	private String attachName;

	private String attachType;

	private String attachMimeType;

	private String attachUrl;

	/**
	 * Primitive long, so it can never be null and reads 0 until set; passing a null Long to the
	 * constructor or setter throws NullPointerException on unboxing.
	 */
	private long brokerageId;

	/**
	 * Boxed Long, unlike the two ids, so it may be null when no length is set.
	 */
	private Long contentLength;

	/**
	 * Same primitive rule as brokerageId: 0 until set, never null.
	 */
	private long messageId;

	private String messageFrom;

	private String messageToName;

	private String messageToEmail;

	private String messageContent;

	private Date messageDate;

	/**
	 * Plain text; the field accepts any string, not only MessageStatus names.
	 */
	private String messageStatus;
	
	private String messageSubject;
	
	private String messageFromName;

	private String userId;

	


	public UserMessageResponse(){}

	/**
	 * Arguments are positional in field order. Since most of them are Strings, swapping two, for
	 * example attachName and attachType, still compiles and silently stores the wrong values.
	 */
	public UserMessageResponse(String avatar, String attachName, String attachType, String attachMimeType,
							   String attachUrl, long brokerageId, Long contentLength,
							   long messageId, String messageFrom, String messageToName, String messageToEmail,
							   String messageContent, Date messageDate, String messageStatus,
							   String messageSubject, String messageFromName, String userId) {
		this.avatar = avatar;
		this.attachName = attachName;
		this.attachType = attachType;
		this.attachMimeType = attachMimeType;
		this.attachUrl = attachUrl;
		this.brokerageId = brokerageId;
		this.contentLength = contentLength;
		this.messageId = messageId;
		this.messageFrom = messageFrom;
		this.messageToName = messageToName;
		this.messageToEmail = messageToEmail;
		this.messageContent = messageContent;
		this.messageDate = messageDate;
		this.messageStatus = messageStatus;
		this.messageSubject = messageSubject;
		this.messageFromName = messageFromName;
		this.userId = userId;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getAttachType() {
		return attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public String getAttachMimeType() {
		return attachMimeType;
	}

	public void setAttachMimeType(String attachMimeType) {
		this.attachMimeType = attachMimeType;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	/**
	 * May return null; unboxing the result into a long would then throw.
	 */
	public Long getContentLength() {
		return contentLength;
	}

	public void setContentLength(Long contentLength) {
		this.contentLength = contentLength;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public void setMessageSubject(String messageSubject) {
		this.messageSubject = messageSubject;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Returns 0 for an instance built with the empty constructor and never given an id.
	 */
	public long getMessageId() {
		return messageId;
	}


	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getBrokerageId() {
		return brokerageId;
	}

	public String getMessageToName() {
		return messageToName;
	}

	public void setMessageToName(String messageToName) {
		this.messageToName = messageToName;
	}

	public String getMessageToEmail() {
		return messageToEmail;
	}

	public void setMessageToEmail(String messageToEmail) {
		this.messageToEmail = messageToEmail;
	}

	public void setBrokerageId(long brokerageId) {
		this.brokerageId = brokerageId;
	}


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		this.messageFrom = messageFrom;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it alters this response.
	 */
	public Date getMessageDate() {
		return messageDate;
	}

	
	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}

	
	public String getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}

	public String getMessageFromName() {
		return messageFromName;
	}

	public void setMessageFromName(String messageFromName) {
		this.messageFromName = messageFromName;
	}

	
	

}
