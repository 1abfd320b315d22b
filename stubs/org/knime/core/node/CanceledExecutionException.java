// Stand-in for KNIME (see README).
package org.knime.core.node;

public class CanceledExecutionException extends Exception {
    public CanceledExecutionException(final String message) {
        super(message);
    }
}
