package utils;

import java.nio.charset.StandardCharsets;

/**
 * The app's strings for its server are hidden, and stay hidden here: this decodes nothing and hands
 * the text back as bytes. The server's address is therefore not known; runs and tests point
 * Global.baseUrl and Global.serverUrl at a server on this machine.
 */
public class Decryptor {
    /**
     * The key and IV are accepted and not used.
     */
    public Decryptor(String key, String iv) {
    }

    public byte[] decrypt(String text) {
        // Characters outside ASCII take several bytes each, so the array can be longer than the
        // text.
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
