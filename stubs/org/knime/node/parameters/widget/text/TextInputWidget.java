// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.text;

public @interface TextInputWidget {
    Class<? extends TextInputWidgetValidation.PatternValidation> minLengthValidation();
}
