// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.core.node;

public class InvalidSettingsException extends Exception {
    public InvalidSettingsException(final String message) {
        super(message);
    }
}
