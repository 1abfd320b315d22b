// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.experimental.button;

import org.knime.node.parameters.updates.ButtonReference;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleButtonWidget {
    Class<? extends ButtonReference> ref();
}
