/*
 * Decodes the Base64 key into an X.509 RSA public key, feeds the content's UTF-8 bytes to a
 * SHA1withRSA verifier and checks the decoded signature against them.
 */
package com.evmerel.payment.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks an RSA (SHA1withRSA) signature, as Alipay signs its payment results.
 */
public class RSASign {

	/**
	 * @param content the signed text
	 * @param publicKey the signer's X.509 public key in Base64 (whitespace is ignored)
	 * @param sign the signature in Base64
	 * @return true only when the signature matches
	 */
	public static boolean verify(String content, String publicKey, String sign) {
		// A bad key, bad Base64 or a null argument all return false, so callers cannot tell an
		// error from a mismatch.
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
