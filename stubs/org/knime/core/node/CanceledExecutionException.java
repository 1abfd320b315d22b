// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.core.node;

public class CanceledExecutionException extends Exception {
    public CanceledExecutionException(final String message) {
        super(message);
    }
}
