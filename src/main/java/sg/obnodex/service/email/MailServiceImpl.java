/*
 * Sends an email through the injected Spring mail sender, where a preparator fills a MIME message
 * with sender, recipient, inline classpath images and an HTML body rendered from the message's
 * Velocity template and model. The From address is the SMTP user from the mail configuration.
 */
package sg.obnodex.service.email;

import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.stereotype.Component;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Component
public class MailServiceImpl implements MailService {

	@Autowired
	private JavaMailSender mailSender;

	@Autowired
	private VelocityEngine velocityEngine;

	@Autowired
	private MailServiceConfig config;

	@Override
	public void sendEmail(final String to, final EmailMessage emailMessage) {
		// Read before the preparator is built so the anonymous class can capture it; the SMTP
		// login user doubles as the From address.
		final String from = config.getSmtpUser();

		MimeMessagePreparator preparator = new MimeMessagePreparator() {
			public void prepare(MimeMessage mimeMessage) throws Exception {
				// Multipart mode (true) is needed for addInline; without it the inline images
				// would be rejected.
				MimeMessageHelper helper = new MimeMessageHelper(mimeMessage,
						true);
				helper.setTo(to);
				helper.setFrom(from);
				// Attach each image inline under its content id
				for (Map.Entry<String, String> imageEntry : emailMessage
						.getImages().entrySet()) {
					// The map value is a classpath path to the image file, not a URL or filesystem
					// path.
					ClassPathResource res = new ClassPathResource(
							imageEntry.getValue());
					helper.addInline(imageEntry.getKey(), res);
				}

				Map<String, Object> model = emailMessage.getModel();
				String text = VelocityEngineUtils.mergeTemplateIntoString(
						velocityEngine, emailMessage.getTemplateLocation(),
						"UTF-8", model);
				helper.setText(text, true);
			}
		};
		mailSender.send(preparator);
	}
}
