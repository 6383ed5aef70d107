/*
 * Unchecked exception; one constructor takes nothing, the other keeps a message and cause.
 */
package sg.obnodex.exception;

public class AuthenticationException extends RuntimeException {

	public AuthenticationException() {

	}

	public AuthenticationException(String error, Exception parent) {
		super(error, parent);
	}

}
