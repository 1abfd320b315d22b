// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates;

public interface ButtonReference {
}
