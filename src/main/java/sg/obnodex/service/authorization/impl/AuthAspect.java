/*
 * Intercepts annotated methods and asks AuthService whether the current user may run them. The
 * original call runs only when allowed; otherwise the call is refused.
 */
package sg.obnodex.service.authorization.impl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import sg.obnodex.service.authorization.AuthService;

/**
 * Wraps the methods under sg.obnodex, services and controllers alike, that carry Authorize.
 */
@Aspect
@Component
public class AuthAspect {

	@Autowired
	private AuthService authService;
	
	@Around("execution(* sg.obnodex..*.*(..)) && target(entity) && @annotation(auth)")
	public Object checkRights(ProceedingJoinPoint pjp, Object entity, Authorize auth) throws Throwable {
		// A denial throws before proceed, so the method body never runs and the caller gets the
		// checked exception instead of a result.
		if(authService.authorize(auth)) {
			return pjp.proceed();
		} else {
			throw new AuthorizationException();
		}
	}	
}
