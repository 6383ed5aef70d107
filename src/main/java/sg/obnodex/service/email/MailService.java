/*
 * Sends a given email message to one recipient address.
 */
package sg.obnodex.service.email;

public interface MailService {
	public void sendEmail(String to, EmailMessage emailMessage);
}
