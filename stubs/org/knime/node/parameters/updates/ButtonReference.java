// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.updates;

public interface ButtonReference {
}
