// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates.util;

import org.knime.node.parameters.updates.ParameterReference;

public interface BooleanReference extends ParameterReference<Boolean> {
}
