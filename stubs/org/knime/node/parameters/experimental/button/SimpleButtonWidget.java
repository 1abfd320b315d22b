// Stand-in for KNIME (see README).
package org.knime.node.parameters.experimental.button;

import org.knime.node.parameters.updates.ButtonReference;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleButtonWidget {
    Class<? extends ButtonReference> ref();
}
