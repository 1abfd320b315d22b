// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.widget.text;

public @interface TextAreaWidget {
    int rows();
}
