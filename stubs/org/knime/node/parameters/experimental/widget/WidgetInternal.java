// Stand-in for KNIME (see README).
package org.knime.node.parameters.experimental.widget;

public @interface WidgetInternal {
    String hideControlInNodeDescription();
}
