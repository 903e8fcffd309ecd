// Stand-in for the QQ sign-in SDK (wlogin): the key pair that protects the ticket buffer handed back
// by a quick sign-in, done with the JDK's RSA.
package oicq.wlogin_sdk.tools;

import android.content.Context;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

public class RSACrypt {
    private KeyPair keyPair;

    public RSACrypt(Context context) {
    }

    public int GenRSAKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keyPair = gen.generateKeyPair();
        return 0;
    }

    public byte[] get_pub_key() {
        return keyPair == null ? null : keyPair.getPublic().getEncoded();
    }

    /** Decrypts data with the private key of GenRSAKey; null when there is none or the data is bad. */
    public byte[] DecryptData(byte[] key, byte[] data) {
        if (keyPair == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
