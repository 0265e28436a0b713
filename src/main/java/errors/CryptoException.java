package errors;

/**
 * A decrypted config that does not read back as an object.
 */
public class CryptoException extends Exception {
    /**
     * Only wraps a cause; the message is taken from the cause's toString.
     */
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
