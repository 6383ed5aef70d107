/*
 * Mutable holder for one outgoing message: the recipient's name and email address, a subject and
 * body content. All four are strings that start null and are set without any checks or formatting.
 */
package sg.obnodex.entity;

public class UserMessage {
	
	private String messageToName;
	
	private String messageSubject;
	
	private String messageToEmail;
	
	private String messageContent;

	public String getMessageToName() {
		return messageToName;
	}

	public void setMessageToName(String messageToName) {
		this.messageToName = messageToName;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public void setMessageSubject(String messageSubject) {
		this.messageSubject = messageSubject;
	}

	public String getMessageToEmail() {
		return messageToEmail;
	}

	public void setMessageToEmail(String messageToEmail) {
		this.messageToEmail = messageToEmail;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

}
