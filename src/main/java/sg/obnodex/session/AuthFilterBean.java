/*
 * Guards every request that reaches this filter by requiring a User in the HTTP session under the
 * key "user", letting callers without one through only to the login, register and reset-password
 * actions and to paths SwaggerConfig recognises. Failures are handled in one catch, whether it is
 * the missing-login case or an exception from later in the chain. An exception whose cause matches
 * a KyckGenericException bean is answered with that bean as JSON, a missing login gets
 * {"invalidSession": true}, and anything else is rethrown.
 */
package sg.obnodex.session;

import java.io.IOException;
import java.util.Map;

import javax.security.sasl.AuthenticationException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;
import org.springframework.web.util.UrlPathHelper;

import sg.obnodex.SwaggerConfig;
import sg.obnodex.entity.User;
import sg.obnodex.exception.KyckGenericException;
import sg.obnodex.service.SpringContext;
import sg.obnodex.util.JsonUtil;

@Component
public class AuthFilterBean extends GenericFilterBean {
	
	private static Logger LOG = Logger.getLogger(AuthFilterBean.class);

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		final HttpServletRequest httpRequest = (HttpServletRequest) request;
		final HttpServletResponse httpResponse = (HttpServletResponse) response;

		// getSession() creates a session when none exists, so the attribute lookup below never
		// runs on a null session.
		HttpSession session = httpRequest.getSession();    
        User user = (User) session.getAttribute("user");
		
		LOG.debug("Authenticating user... user :: " + user);
		System.out.println("Request URI :: " + httpRequest.getRequestURI());

		try {
			if(user == null) {
				// Each check compares the path within the application (context path removed) for
				// exact equality, so a trailing slash or extra segment leaves the path protected.
				if(this.isLoginEndpoint(httpRequest) || this.isRegisterEndpoint(httpRequest) || this.isResetPassword(httpRequest) || SwaggerConfig.isSwaggerEndpoint(httpRequest))
					chain.doFilter(httpRequest, httpResponse);
				else
					throw new AuthenticationException("User not yet logged in!");
			} else {
				chain.doFilter(request, response);
			}
		} catch(Exception e) {
			
			Map<String, KyckGenericException> exceptionTypesMap = SpringContext.getBeansOfType(KyckGenericException.class);
			for (Map.Entry<String, KyckGenericException> mapEntry : exceptionTypesMap.entrySet()) {
				// Only the cause is compared, by fully qualified class name; the
				// AuthenticationException thrown above has no cause, so it skips this loop and
				// falls through to the invalidSession reply.
				if (e.getCause() != null && mapEntry.getValue().getExceptionClass().equals(e.getCause().getClass().getName())) {
					try {
						String jsonData = JsonUtil.toJson(mapEntry.getValue());
						response.setContentType("application/json; charset=UTF-8");
					    java.io.Writer writer = response.getWriter();
					    writer.write(jsonData); 
					    writer.flush();
					} catch (Exception e1) {
					
					}
			        // Returning here ends the request at the first matching bean, even when
			        // writing the JSON failed.
			        return;
				}
			}

			if (!(e instanceof AuthenticationException)) {
				 throw e;
			} else  {
				 String jsonData = "{\"invalidSession\": true}";
			        response.setContentType("application/json; charset=UTF-8");
				    java.io.Writer writer = response.getWriter();
				    writer.write(jsonData); 
				    writer.flush();					 
			}
		}

	}

	private boolean isResetPassword(HttpServletRequest httpRequest) {
		return new UrlPathHelper().getPathWithinApplication(httpRequest).equals("/user/reset-password/action");
	}

	private boolean isLoginEndpoint(HttpServletRequest httpRequest) {
		return new UrlPathHelper().getPathWithinApplication(httpRequest).equals("/user/login/action");
	}
	
	private boolean isRegisterEndpoint(HttpServletRequest httpRequest) {
		return new UrlPathHelper().getPathWithinApplication(httpRequest).equals("/user/register/action");
	}
}
