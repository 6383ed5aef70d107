/*
 * Loads authorization-service.properties from the classpath into the Spring Environment and
 * exposes its auth.encryptionKey entry.
 */
package sg.obnodex.service.authorization.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

@Configuration
@PropertySource(value = { 
		"classpath:authorization-service.properties"
})
public class AuthorizationServiceConfig {

	@Autowired
	private Environment env;
	
	public String getEncryptionKey() {
		// Returns null when the key is not found in any property source.
		return env.getProperty("auth.encryptionKey");
	}
}
