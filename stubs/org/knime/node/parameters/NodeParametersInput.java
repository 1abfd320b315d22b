// Stand-in for KNIME (see README).
package org.knime.node.parameters;

/** What a dialog knows about the node's context; the stand-in has no context to tell. */
public interface NodeParametersInput {
}
