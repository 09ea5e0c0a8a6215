/*
 * Loads a private key given as raw DER bytes by wrapping the bytes as PEM text and letting sshj
 * try each header in PRIVATE_KEY_HEADERS, in list order. The first header for which both loading
 * and getPrivate succeed is returned; otherwise the result is null. The caller's password array is
 * blanked in every outcome, so callers must not reuse it.
 */
package t3.utils.ssh;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;
import net.schmizz.sshj.userauth.password.PasswordUtils;

import org.pmw.tinylog.Logger;

public class KeyLoader {
  public static final List<String> PRIVATE_KEY_HEADERS = Arrays.asList(
      "RSA PRIVATE KEY",
      "DSA PRIVATE KEY",
      "EC PRIVATE KEY",
      "ENCRYPTED PRIVATE KEY",
      "PRIVATE KEY"
  );
  
  
  public static KeyProvider loadDerKey(SSHClient sshClient, byte[] data, char[] keyPassword) {
    try {
      char[] bae = Base64.getEncoder().encodeToString(data).toCharArray();
      StringBuilder sb = new StringBuilder();
      // Base64 text is broken after every 64th character; for example, 100 characters give one
      // line of 64 and one of 36.
      for(int i = 0; i < bae.length; i++) {
        sb.append(bae[i]);
        if(i % 64 == 63) {
          sb.append('\n');
        }
      }
      // A final partial line gets its own newline; when the length is a multiple of 64, the loop
      // has already added it.
      if(bae.length % 64 != 0) sb.append('\n');
      String b64key = sb.toString();
      final String b_tmpl = "-----BEGIN %s-----\n";
      final String e_tmpl = "-----END %s-----";
      
      for(String keyTypeName : PRIVATE_KEY_HEADERS) {
        try {
          KeyProvider provider = sshClient.loadKeys(
              String.format(b_tmpl, keyTypeName) + b64key + String.format(e_tmpl, keyTypeName),
              null,
              // let's make sure password gets its own "instance" to erase
              PasswordUtils.createOneOff(keyPassword != null ? keyPassword.clone() : null)
          );
          
          // this will trigger any errors like "Private key appears to be encrypted" or "wrong password: FAIL"
          provider.getPrivate();
          
          Logger.debug("Detected {0} DER private key", keyTypeName);
          return provider;
        } catch (IOException e) {
          Logger.debug("No match for {0} type:\n\t{1}", keyTypeName, e.getMessage());
        }
      }
      return null;
    } finally {
      PasswordUtils.blankOut(keyPassword);
    }
  }
}
