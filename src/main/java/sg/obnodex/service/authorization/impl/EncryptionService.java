/*
 * Two-way string conversion; UserSessionService encrypts session ids before storing them.
 */
package sg.obnodex.service.authorization.impl;

public interface EncryptionService {
	String encrypt(String plaintext) throws Exception;
	String decrypt(String encrypted) throws Exception;
}
