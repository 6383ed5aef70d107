/*
 * Reads the SMTP settings from the Environment at each call and builds the JavaMailSender bean and
 * a Velocity engine bean from them. The getters are public so that SendEmail can build its own
 * session from the same values.
 */
package sg.obnodex.service.email;

import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Values come from mail-service.properties on the classpath.
 */
@Configuration
@PropertySource(value = "classpath:mail-service.properties")
public class MailServiceConfig {

	@Autowired
	private Environment env;

	public String getHost() {
		return env.getProperty("mail.smtp.host");
	}

	public int getPort() {
		// Unboxing the Integer throws NullPointerException when mail.smtp.port is missing, so the
		// property is required.
		return env.getProperty("mail.smtp.port", Integer.class);
	}

	public String getSmtpUser() {
		return env.getProperty("mail.smtp.user");
	}

	public String getSmtpPassword() {
		return env.getProperty("mail.smtp.password");
	}

	public Properties getSmtpProperties() {
		Properties properties = new Properties();
		// Properties is a Hashtable, so put throws NullPointerException if either key is missing
		// from the file; both flags are therefore required.
		properties.put("mail.smtp.auth", env.getProperty("mail.smtp.auth"));
		properties.put("mail.smtp.starttls.enable", env.getProperty("mail.smtp.starttls.enable"));
		return properties;
	}

	/**
	 * The sender of MailServiceImpl, on the same SMTP server and login as SimpleMailService.
	 */
	@Bean
	public JavaMailSender mailSender() {
		// A new sender is built once, when the bean is created; later changes to the properties do
		// not reach it.
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
		mailSender.setHost(getHost());
		mailSender.setPort(getPort());
		mailSender.setUsername(getSmtpUser());
		mailSender.setPassword(getSmtpPassword());
		mailSender.setJavaMailProperties(getSmtpProperties());
		return mailSender;
	}

	/**
	 * Loads the mail templates from the classpath, e.g. /welcome-template.html.
	 */
	@Bean
	public VelocityEngine velocityEngine() {
		Properties properties = new Properties();
		// The value class selects the loader named class, whose implementation is set on the next
		// line; template names then resolve against the classpath root.
		properties.put("resource.loader", "class");
		properties.put("class.resource.loader.class", ClasspathResourceLoader.class.getName());
		return new VelocityEngine(properties);
	}

}
