package app.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import crypto.AesDecryptor;

import javax.crypto.BadPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EncodedConfigTest {

    // App.onCreate's self-test: a sealed config reads back with the key, and not with another.
    @Test
    public void sealedConfigOpensOnlyWithItsKey() throws Exception {
        EncodedConfig config = new EncodedConfig();
        config.protocol = "test1";
        String sealed = config.encodeConfig();
        EncodedConfig opened = (EncodedConfig) new AesDecryptor().deserialize(
                EncodedConfig.decrypt(sealed, new SecretKeySpec("REPLACE_16B_KEY!".getBytes(), "AES")));
        assertEquals("test1", opened.protocol);
        // A wrong key shows up as bad padding rather than as garbled data.
        assertThrows(BadPaddingException.class,
                () -> EncodedConfig.decrypt(sealed, new SecretKeySpec("ANOTHER_16B_KEY!".getBytes(), "AES")));
    }
}
