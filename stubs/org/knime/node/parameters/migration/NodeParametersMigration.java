// Stand-in for KNIME (see README).
package org.knime.node.parameters.migration;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;

/** Loads a field from settings that were saved without its key. */
public interface NodeParametersMigration<T> {
    T load(NodeSettingsRO settings) throws InvalidSettingsException;
}
