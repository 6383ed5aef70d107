/*
 * Spring-managed session listener whose create and destroy callbacks each fetch the event's
 * session and do nothing further with it.
 */
package sg.obnodex;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.stereotype.Component;

@Component
public class UserSessionMonitor implements HttpSessionListener {

   public void sessionCreated(HttpSessionEvent se) {
	  se.getSession();
   }

   @Override
   public void sessionDestroyed(HttpSessionEvent se) {
	 se.getSession(); 
   }
}
