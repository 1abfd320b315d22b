// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.number;

/**
 * Unlike KNIME's annotation, this one lacks RUNTIME retention, so reflection cannot see it.
 */
public @interface NumberInputWidget {
    Class<? extends NumberInputWidgetValidation.MinValidation> minValidation();

    Class<? extends NumberInputWidgetValidation.MaxValidation> maxValidation();
}
