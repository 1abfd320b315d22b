// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.widget.choices;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ChoicesProvider {
    Class<? extends StringChoicesProvider> value();
}
