package sg.obnodex.exception;

/**
 * The JSON answer that AuthFilterBean writes when a request fails with the exception class this
 * bean names.
 */
public class KyckGenericException {

	private String exceptionClass;

	private String errorCode;

	private String errorMessage;

	public KyckGenericException(String exceptionClass, String errorCode, String errorMessage) {
		this.exceptionClass = exceptionClass;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getExceptionClass() {
		return exceptionClass;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
