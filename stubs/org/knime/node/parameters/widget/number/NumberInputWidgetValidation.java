// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.widget.number;

public interface NumberInputWidgetValidation {
    abstract class MinValidation {
        public abstract double getMin();
    }

    abstract class MaxValidation {
        public abstract double getMax();
    }
}
