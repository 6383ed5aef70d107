/*
 * Writes info messages to a Log4j logger named after the given class.
 */
package sg.obnodex.service.authorization.impl;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.springframework.stereotype.Component;

@Component
public class LoggingService {

	public void log(String message, String key, Object value, Class<?> clazz) {
		Logger logger = Logger.getLogger(clazz);
		logger.info(message);
		// Set after the message is logged, so the MDC value tags only later lines on this thread.
		MDC.put(key, value);
	}
	
	public void log(String message, Class<?> clazz) {
		Logger logger = Logger.getLogger(clazz);
		logger.info(message);
	}
}
