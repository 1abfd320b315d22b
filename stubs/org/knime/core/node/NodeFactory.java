// Stand-in for KNIME (see README).
package org.knime.core.node;

public abstract class NodeFactory {
    public enum NodeType { Source, Other }
}
