/*
 * Spring configuration that loads content-service.properties from the classpath and exposes two
 * entries: the provider type that selects a storage backend and the base folder used for local
 * files.
 */
package sg.obnodex.contentservice;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

@Configuration
@PropertySource(value = "classpath:content-service.properties")
public class ContentServiceConfig {

	@Autowired
	private Environment env;
	
	public String getProvider()
	{
		return env.getProperty("content.provider");
	}

	public String getFolder()
	{
		return env.getProperty("content.provider.folder");
	}

	
}
