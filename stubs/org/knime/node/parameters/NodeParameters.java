// Stand-in for KNIME (see README).
package org.knime.node.parameters;

import org.knime.core.node.InvalidSettingsException;

/** The fields of an implementation are a node's settings and its dialog. */
public interface NodeParameters {
    default void validate() throws InvalidSettingsException {
    }
}
