// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.node.parameters.updates;

public @interface Effect {
    /** A BooleanReference, or a provider that decides on its own. */
    Class<?> predicate();

    EffectType type();

    enum EffectType { SHOW, DISABLE }
}
