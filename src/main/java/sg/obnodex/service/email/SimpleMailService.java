/*
 * Sends an email over plain JavaMail SMTP without a Spring mail sender. It builds a new
 * authenticated session from the configured properties, renders the message's Velocity template
 * into an HTML body, and opens an explicit SMTP transport to the configured host and port. Any
 * messaging failure, including an invalid address, is rethrown as a Spring MailSendException
 * naming the recipient.
 */
package sg.obnodex.service.email;

import java.util.Map;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailSendException;
import org.springframework.stereotype.Component;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Component
public class SimpleMailService implements MailService {

	@Autowired
	private MailServiceConfig config;

	@Autowired
	private VelocityEngine velocityEngine;

	@Override
	public void sendEmail(final String to, final EmailMessage emailMessage) {
		String host = config.getHost();

		int port = config.getPort();

		final String user = config.getSmtpUser();

		final String password = config.getSmtpPassword();

		Session session = Session.getInstance(config.getSmtpProperties(),
				new Authenticator() {
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(user, password);
					}
				});
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(user));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					to));
			Map<String, Object> modelMap = emailMessage.getModel();
			// The subject comes from the model's "subject" entry; if that entry is missing,
			// toString throws NullPointerException before any connection is opened.
			message.setSubject(modelMap.get("subject").toString());

			String text = VelocityEngineUtils.mergeTemplateIntoString(
					velocityEngine, emailMessage.getTemplateLocation(),
					"UTF-8", modelMap);
			message.setContent(text, "text/html; charset=utf-8");

			Transport transport = session.getTransport("smtp");
			transport.connect(host, port, user, password);
			// Updates the message headers, since sendMessage on a transport does not do this
			// itself.
			message.saveChanges();
			try {
				transport.sendMessage(message, message.getAllRecipients());
			} finally {
				// Closed in finally so the SMTP connection is released even when sending fails.
				transport.close();
			}
			System.out.println("your Password sent successfully...");
		} catch (MessagingException e) {
			throw new MailSendException("Not able to send the mail to " + to, e);
		}
	}
}
