/*
 * Implements EncryptionService so that encrypt turns a string into a token and decrypt reverses
 * it. Both calls rebuild the key from config each time, and they share nothing but the random
 * source.
 */
package sg.obnodex.service.authorization.impl;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * AES-GCM under a key made from auth.encryptionKey. The text is URL-safe Base64 of a random
 * 12-byte IV followed by the cipher text.
 */
@Component
class AesEncryptionService implements EncryptionService {

	private static final int IV_LENGTH = 12;

	@Autowired
	private AuthorizationServiceConfig config;

	private final SecureRandom random = new SecureRandom();

	private SecretKeySpec key() throws Exception {
		// SHA-256 of the key text's UTF-8 bytes is 32 bytes; keeping the first 16 gives an AES-128
		// key.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(config.getEncryptionKey().getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	@Override
	public String encrypt(String plaintext) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV per call means that encrypting the same text twice gives different output.
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// 128 is the authentication tag length in bits; doFinal appends the tag, so the output is
		// the plaintext length plus 16 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
		// For 5 bytes of text: 12 IV bytes plus 21 cipher bytes makes 33 bytes, which encode to 44
		// Base64 characters.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
	}

	@Override
	public String decrypt(String encrypted) throws Exception {
		byte[] data = Base64.getUrlDecoder().decode(encrypted);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
		// A token that was altered or made under another key fails the tag check, and doFinal
		// throws. Input shorter than 12 bytes fails earlier, when the IV spec is built.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}

}
