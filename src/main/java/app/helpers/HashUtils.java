/*
 * Hashes a string's bytes, taken in the platform default charset, with SHA-256 and returns 64
 * lower-case hex digits, or null when hashing fails, including for null input.
 */
package app.helpers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtils {
   public static String sha256Hex(String data) {
      String str = null;

      try {
         MessageDigest md = MessageDigest.getInstance("SHA-256");

         byte[] digest = md.digest(data.getBytes());
         BigInteger number = new BigInteger(1, digest);
         String hexString = number.toString(16);

         // toString drops leading zeros, so a digest starting with a zero byte gives fewer digits;
         // the padding restores 64.
         while (hexString.length() < 64) {
            hexString = "0" + hexString;
         }

         str = hexString;
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return str;
   }
}
