// Stand-in for KNIME (see README).
package org.knime.core.node;

public class ExecutionMonitor {
}
