package io.peldavia.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.node.parameters.NodeParametersInput;
import org.knime.node.parameters.migration.NodeParametersMigration;
import org.knime.node.parameters.persistence.NodeParametersPersistor;
import org.knime.node.parameters.updates.ButtonReference;
import org.knime.node.parameters.updates.ParameterReference;
import org.knime.node.parameters.updates.StateProvider;
import org.knime.node.parameters.widget.choices.StringChoicesProvider;

/**
 * Dialog parts that every request node's parameters share.
 */
public final class NodeParametersUtils {

    /**
     * Lists the identifiers of a node's response mappers, in the node's order.
     */
    public abstract static class ResponseMapperChoicesProvider implements StringChoicesProvider {

        public abstract List<ResponseMapper> getResponseMappers();

        @Override
        public List<String> choices(final NodeParametersInput context) {
            return getResponseMappers().stream().map(ResponseMapper::identifier).toList();
        }
    }

    /**
     * Settings saved without a Result Format get the raw-response mapper, the one that every node
     * has.
     */
    public static final class ResponseMapperMigration implements NodeParametersMigration<String> {

        @Override
        public String load(final NodeSettingsRO settings) {
            return new SimpleResponseMapper.Builder().withBody().build().identifier();
        }
    }

    /**
     * For effects that always apply, such as a field that is never editable.
     */
    public static final class AlwaysTruePredicate implements BooleanSupplier {

        @Override
        public boolean getAsBoolean() {
            return true;
        }
    }

    /**
     * A validation message belongs to one dialog session, so nothing of it is saved or read.
     */
    public static final class DoNotPersistValidationMessage implements NodeParametersPersistor<String> {

        @Override
        public String load(final NodeSettingsRO settings) {
            return "";
        }

        @Override
        public void save(final String obj, final NodeSettingsWO settings) {
        }

        @Override
        public String[][] getConfigPaths() {
            return new String[0][];
        }
    }

    /**
     * On a click of the button, checks the referenced JSON value against a JSON Schema (draft 7)
     * that lies next to the subclass, and gives a confirmation, one line per violation, or the
     * syntax error.
     */
    public abstract static class ValidateMessageProvider implements StateProvider<String> {

        private static final ObjectMapper MAPPER = new ObjectMapper();

        private final String schemaFile;
        private final Class<? extends ButtonReference> button;
        private final Class<? extends ParameterReference<String>> valueRef;
        private Supplier<String> value;

        protected ValidateMessageProvider(final String schemaFile, final Class<? extends ButtonReference> button,
                final Class<? extends ParameterReference<String>> valueRef) {
            this.schemaFile = schemaFile;
            this.button = button;
            this.valueRef = valueRef;
        }

        @Override
        public void init(final StateProviderInitializer initializer) {
            initializer.computeOnButtonClick(button);
            value = initializer.computeFromValueSupplier(valueRef);
        }

        @Override
        public String computeState(final NodeParametersInput context) {
            final JsonNode json;
            try {
                json = MAPPER.readTree(value.get());
            } catch (final JsonProcessingException e) {
                return "❌ Invalid JSON: " + e.getOriginalMessage();
            }
            final JsonSchema schema = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7)
                    .getSchema(Utils.readToString(schemaFile, getClass()));
            final Set<ValidationMessage> violations = schema.validate(json);
            if (violations.isEmpty()) {
                return "✅ The JSON is valid according to the schema.";
            }
            return violations.stream().map(v -> "❌ " + v.getMessage()).collect(Collectors.joining("\n"));
        }
    }

    private NodeParametersUtils() {
    }
}
