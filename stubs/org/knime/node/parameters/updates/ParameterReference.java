// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates;

/** Names a field, through @ValueReference, so that providers can read its value. */
public interface ParameterReference<T> {
}
