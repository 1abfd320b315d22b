// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.migration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Migration {
    Class<? extends NodeParametersMigration<?>> value();
}
