/*
 * Method annotation listing the rights that AuthAspect checks; runtime retention lets the aspect
 * read it.
 */
package sg.obnodex.service.authorization.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value={ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface Authorize {
	UserRight[] value();
}
