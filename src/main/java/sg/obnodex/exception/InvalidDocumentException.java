/*
 * Unchecked exception offering only the implicit no-argument constructor, so no message.
 */
package sg.obnodex.exception;

public class InvalidDocumentException extends RuntimeException {

}
