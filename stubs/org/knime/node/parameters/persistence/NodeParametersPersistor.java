// Stand-in for KNIME (see README).
package org.knime.node.parameters.persistence;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

public interface NodeParametersPersistor<T> {
    T load(NodeSettingsRO settings) throws InvalidSettingsException;

    void save(T obj, NodeSettingsWO settings);

    /** The keys that load and save use; a field whose keys are all absent counts as absent. */
    String[][] getConfigPaths();
}
