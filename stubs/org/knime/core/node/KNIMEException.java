// Stand-in for KNIME (see README).
package org.knime.core.node;

public class KNIMEException extends Exception {
    public KNIMEException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
