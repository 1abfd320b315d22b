// Stand-in for KNIME (see README).
package org.knime.core.node;

import java.util.logging.Logger;

/** Writes through java.util.logging; debug messages are logged at level FINE. */
public final class NodeLogger {
    private final Logger logger;

    private NodeLogger(final Logger logger) {
        this.logger = logger;
    }

    public static NodeLogger getLogger(final Class<?> c) {
        return new NodeLogger(Logger.getLogger(c.getName()));
    }

    public void debugWithFormat(final String format, final Object... args) {
        logger.fine(() -> String.format(format, args));
    }
}
