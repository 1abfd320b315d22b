// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.number;

public interface NumberInputWidgetValidation {
    abstract class MinValidation {
        public abstract double getMin();
    }

    abstract class MaxValidation {
        public abstract double getMax();
    }
}
