/*
 * Derives a hex string from two hex inputs. It first computes HMAC-SHA256 of page keyed by prev.
 * It then runs exactly one extra round (the loop only executes for i = 1), which XORs that result
 * with HMAC-SHA256 of page keyed by the first result. The first 16 characters of HexUtil.toHex of
 * the final bytes are turned into bytes with the platform default charset and passed through
 * HexUtil.toHex again.
 */
package ir.evriren.anAppBook.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacKeyDeriver {
	
	public static String derive(String prev, String page) {
		byte[] key = HexUtil.fromHex(prev), data = HexUtil.fromHex(page);
		byte[] d = hmacSha256(key, data);
		for (int i = 1; i < 2; i++) {
			byte[] e = hmacSha256(d, data);
			d = HexUtil.xor(d, e);
		}
		String result = HexUtil.toHex(d);
		return HexUtil.toHex(result.substring(0, 16).getBytes());
	}
	
	private static byte[] hmacSha256(byte[] key, byte[] data) {
		SecretKeySpec sks = new SecretKeySpec(key, "HmacSHA256");
		Mac mac = null;
		try {
			mac = Mac.getInstance("HmacSHA256");
		} catch (NoSuchAlgorithmException e) {
			// can't be happen
		}
		try {
			mac.init(sks);
		} catch (InvalidKeyException e) {
			//can't be happen
		}
		return mac.doFinal(data);
	}
}
