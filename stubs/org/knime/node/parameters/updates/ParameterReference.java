// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.updates;

/** Names a field, through @ValueReference, so that providers can read its value. */
public interface ParameterReference<T> {
}
