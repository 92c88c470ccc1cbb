/*
 * Shared constants and protected fields for AES helpers: a 256-bit (32-byte) key, 1000 iterations,
 * and key, salt, verification and authentication bytes.
 */
package org.bouncycastle.crypto.impl;

/**
 * Holds constants and fields for AES helper classes
 */
public class AESCryptoBase {
	
	public static final int KEY_SIZE_BIT = 256;
	public static final int KEY_SIZE_BYTE = 32;
	
	public static final int ITERATION_COUNT = 1000;
	
	protected int nonce;
	protected int blockSize;
	
	protected byte[] cryptoKeyBytes;
	protected byte[] saltBytes;
	protected byte[] pwVerificationBytes;
	
	protected byte [] authenticationCodeBytes;

}
