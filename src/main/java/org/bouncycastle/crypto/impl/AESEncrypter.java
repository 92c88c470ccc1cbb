/*
 * Contract for AES encryption by buffer and count, exposing salt, password verification and
 * authentication bytes.
 */
package org.bouncycastle.crypto.impl;

public interface AESEncrypter {
	
	void encrypt(byte [] inBuff, int count) ;
	byte [] getFinalAuthentication() ;

	byte [] getPwVerification();
	
	byte [] getSalt();
}
