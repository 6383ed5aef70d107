/*
 * Spring configuration that loads web-conf.properties from the classpath and exposes two of its
 * entries through getters that query the injected Environment on each call.
 */
package sg.obnodex.webconference;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

@Configuration
@PropertySource("classpath:web-conf.properties")
public class WebConfServiceConfig {
	@Autowired
    private Environment env;
	
	public String getWebConfUrl(){
        // Returns null when the key is absent from every loaded property source.
        return env.getProperty("webconf.url");
	}
	
	public String getWebConfVideoLocation(){
		return env.getProperty("webconf.video.location");
	}
	
}
