/*
 * Contract for AES decryption by buffer and count, ending with an authentication value.
 */
package org.bouncycastle.crypto.impl;

public interface AESDecrypter {

	void decrypt(byte [] inBuff, int count) ;
	byte [] getFinalAuthentication() ;
}
