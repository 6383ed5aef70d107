/*
 * Looks up MailServiceConfig through SpringContext, since this class is not a bean, then builds a
 * session and sends one plain-text message over its own SMTP transport.
 */
package sg.obnodex.service.email;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import sg.obnodex.service.SpringContext;

/**
 * Mails a user the password of the account, through the SMTP server of MailServiceConfig.
 */
public class SendEmail {

	public void emailAuthentication(String email, String password) throws MessagingException {
		MailServiceConfig config = SpringContext.getBean(MailServiceConfig.class);
		// Only the auth and STARTTLS flags go into the session; host, port and login are passed to
		// connect instead.
		Session session = Session.getInstance(config.getSmtpProperties());
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(config.getSmtpUser()));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
		message.setSubject("Your password");
		message.setText("Your password is " + password);
		Transport transport = session.getTransport("smtp");
		transport.connect(config.getHost(), config.getPort(), config.getSmtpUser(), config.getSmtpPassword());
		// saveChanges updates the message headers before the message is sent.
		message.saveChanges();
		transport.sendMessage(message, message.getAllRecipients());
		transport.close();
	}

}
