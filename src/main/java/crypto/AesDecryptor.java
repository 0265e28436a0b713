package crypto;

import errors.CryptoException;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Reads back the object that a decrypted config holds.
 */
public class AesDecryptor {
    public Object deserialize(byte[] bytes) throws CryptoException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            throw new CryptoException(e);
        }
    }
}
