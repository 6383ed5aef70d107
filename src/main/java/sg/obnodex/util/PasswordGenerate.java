package sg.obnodex.util;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class PasswordGenerate {

	/**
	 * A random password of 12 letters and digits, within the 8 to 16 that ReqChangePwd accepts.
	 */
	public String generatePassword() {
		return RandomStringUtils.random(12, 0, 0, true, true, null, new SecureRandom());
	}

}
