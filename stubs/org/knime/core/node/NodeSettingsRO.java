// Stand-in for KNIME (see README).
package org.knime.core.node;

public interface NodeSettingsRO {
    String getString(String key) throws InvalidSettingsException;
}
