// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.widget.choices;

import java.util.List;

import org.knime.node.parameters.NodeParametersInput;

public interface StringChoicesProvider {
    List<String> choices(NodeParametersInput context);
}
