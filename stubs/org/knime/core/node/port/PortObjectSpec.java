// Stand-in for KNIME (see README).
package org.knime.core.node.port;

public interface PortObjectSpec {
}
