// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.text;

public interface TextInputWidgetValidation {
    abstract class PatternValidation {
        public static final class IsNotEmptyValidation extends PatternValidation {
        }
    }
}
