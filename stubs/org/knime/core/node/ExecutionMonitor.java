// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.core.node;

public class ExecutionMonitor {
}
