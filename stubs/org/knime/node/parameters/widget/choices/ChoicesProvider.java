// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.choices;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ChoicesProvider {
    Class<? extends StringChoicesProvider> value();
}
