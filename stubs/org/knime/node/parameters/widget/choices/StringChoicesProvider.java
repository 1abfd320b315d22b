// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.choices;

import java.util.List;

import org.knime.node.parameters.NodeParametersInput;

public interface StringChoicesProvider {
    List<String> choices(NodeParametersInput context);
}
