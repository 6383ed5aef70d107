/*
 * A RuntimeException that carries a message and the exception that caused it.
 */
package sg.obnodex.exception;

public class GenericException extends RuntimeException {

	public GenericException(String error, Exception parent) {
		super(error, parent);
	}

}
