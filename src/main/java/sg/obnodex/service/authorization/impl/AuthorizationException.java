/*
 * Checked exception AuthAspect throws when AuthService refuses a call.
 */
package sg.obnodex.service.authorization.impl;

public class AuthorizationException extends Exception {

}
