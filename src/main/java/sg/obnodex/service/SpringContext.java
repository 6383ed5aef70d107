/*
 * Spring hands the context to this bean at startup, and from then on the static getters read it.
 */
package sg.obnodex.service;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives classes that are not beans, and beans of a narrower scope, the application's beans.
 */
@Component
public class SpringContext implements ApplicationContextAware {

	/**
	 * Static, so every caller shares one context. Until setApplicationContext runs it is null, and
	 * each getter throws NullPointerException.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(String name, Class<T> clazz) {
		return context.getBean(name, clazz);
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	public static <T> Map<String, T> getBeansOfType(Class<T> clazz) {
		return context.getBeansOfType(clazz);
	}

}
