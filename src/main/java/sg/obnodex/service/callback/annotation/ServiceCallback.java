package sg.obnodex.service.callback.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import sg.obnodex.service.callback.CallbackType;

/**
 * Marks a service method for additional callbacks run before or after it.
 *
 */
@Documented
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceCallback {

	/**
	 * Callback types.
	 */
	CallbackType[] callbacks() default { CallbackType.AUTHORIZATION, CallbackType.VALIDATION };

}
