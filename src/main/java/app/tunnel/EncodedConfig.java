package app.tunnel;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A tunnel config sealed with AES (CBC, PKCS5 padding): the text is the Base64 of the IV, ":" and
 * the Base64 of the encrypted serialized object.
 */
public class EncodedConfig implements Serializable {
    public static final SecretKey KEY = new SecretKeySpec("REPLACE_16B_KEY!".getBytes(), "AES");
    public String protocol;

    /**
     * Returns "" when the config cannot be sealed.
     */
    public String encodeConfig() {
        // Any failure, whether in serializing or in the cipher, is caught here and gives "".
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The whole object is written, so every serializable field is sealed, not only
                // protocol.
                out.writeObject(this);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is given, so the cipher makes a random one. That IV must travel with the text
            // for decrypt to work.
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
            byte[] sealed = cipher.doFinal(bytes.toByteArray());
            // Base64 never contains ":", so the split in decrypt finds exactly one separator.
            return Base64.getEncoder().encodeToString(iv) + ":" + Base64.getEncoder().encodeToString(sealed);
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] decrypt(String text, SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException, InvalidParameterSpecException, InvalidKeySpecException {
        // For example, "AAAA:BBBB" gives two parts. Text with no colon, or with extra colons,
        // throws before decryption.
        String[] parts = text.split(":");
        if (parts.length != 2) {
            throw new IllegalBlockSizeException("not a sealed config");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A wrong key usually fails later, at doFinal, with BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.getDecoder().decode(parts[0])));
        // Malformed Base64 throws IllegalArgumentException, which is unchecked. The return is the
        // serialized bytes, not the object.
        return cipher.doFinal(Base64.getDecoder().decode(parts[1].getBytes("UTF-8")));
    }
}
