/*
 * Loads a class-path text resource relative to a class and decodes it as UTF-8.
 */
package io.peldavia.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class Utils {

    /**
     * Reads a UTF-8 resource that lies next to the given class.
     */
    public static String readToString(final String name, final Class<?> clazz) {
        // Without a leading slash the name resolves in the class's package, so schema files lying
        // next to a subclass are found.
        try (final InputStream in = clazz.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Utils() {
    }
}
