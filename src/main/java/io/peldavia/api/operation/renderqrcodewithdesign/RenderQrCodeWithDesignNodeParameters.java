/*
 * Holds the settings of the QR rendering node and turns them into one POST request to /v1/qr. The
 * dialog edits the JSON body, the response media type and the result format. A button checks the
 * body on demand against a bundled schema and writes the outcome to a read-only field that is
 * never saved. The static MAPPERS list is filled once at class load and feeds both the Result
 * Format choices and the request builder, which selects a mapper by the chosen identifier.
 * validate rejects an empty body or result format, and getRequestParams packs the values into
 * HttpRequestParams.
 */
package io.peldavia.api.operation.renderqrcodewithdesign;

import io.peldavia.api.ExtensionResponseMapper;
import io.peldavia.api.HttpRequestNodeParameters;
import io.peldavia.api.NodeParametersUtils;
import io.peldavia.api.ResponseMapper;
import io.peldavia.api.SimpleResponseMapper;
import io.peldavia.api.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.knime.core.node.InvalidSettingsException;
import org.knime.node.parameters.NodeParametersInput;
import org.knime.node.parameters.Widget;
import org.knime.node.parameters.experimental.button.SimpleButtonWidget;
import org.knime.node.parameters.migration.Migrate;
import org.knime.node.parameters.migration.Migration;
import org.knime.node.parameters.persistence.Persistor;
import org.knime.node.parameters.updates.ButtonReference;
import org.knime.node.parameters.updates.Effect;
import org.knime.node.parameters.updates.ParameterReference;
import org.knime.node.parameters.updates.ValueProvider;
import org.knime.node.parameters.updates.ValueReference;
import org.knime.node.parameters.widget.choices.ChoicesProvider;
import org.knime.node.parameters.widget.choices.StringChoicesProvider;
import org.knime.node.parameters.widget.text.CodeEditorWidget;
import org.knime.node.parameters.widget.text.CodeEditorWidgetLanguage;
import org.knime.node.parameters.widget.text.TextAreaWidget;

/**
 * Node parameters for Render QR Code With Design.
 */
final class RenderQrCodeWithDesignNodeParameters implements HttpRequestNodeParameters {

    /**
     * Offers the two media types in RESPONSE_TYPE_VALUES as the only choices, in array order.
     */
    private static final class ResponseTypeChoicesProvider implements StringChoicesProvider {

      @Override
      public List<String> choices(final NodeParametersInput context) {
        return Arrays.stream(RESPONSE_TYPE_VALUES).toList();
      }
    }

    /**
     * Starts with the example text read from body_example.json next to this class; the reference
     * lets the validation provider read the current editor text.
     */
    @Widget(title = "Body", description = """
            <p>The JSON request body. Pre-filled with an example which is derived
            from the schema.</p>
            """)
    @Migrate(loadDefaultIfAbsent = true)
    @CodeEditorWidget(language = CodeEditorWidgetLanguage.JSON, minRows = 15, maxRows = 15)
    @ValueReference(BodyRef.class)
    String body = BODY_DEFAULT_VALUE;
    private static final class BodyRef implements ParameterReference<String> {}
    private static final String BODY_DEFAULT_VALUE = //
            Utils.readToString("body_example.json", RenderQrCodeWithDesignNodeParameters.class);

    /**
     * Void carries no value; the field exists only so the button can fire BodyValidateButtonRef.
     */
    @Widget(title = "Validate JSON", description = """
            Checks “Body” against the JSON schema of the API. This happens on demand only,
            i.e. a failed check does not prevent the node from being executed — ultimately, the API
            itself decides what it accepts.
            """, advanced = true)
    @SimpleButtonWidget(ref = BodyValidateButtonRef.class)
    Void validateBodyButton;

    /**
     * Always disabled, so the user can read but not edit it; the provider replaces the text after
     * each click, and the persistor keeps it out of the saved settings.
     */
    @Widget(title = "Body: Validation", description = """
            Result of the last “Validate JSON” run, i.e. a confirmation or the list of schema
            violations. Not saved with the node settings.
            """, advanced = true)
    @TextAreaWidget(rows = 15)
    @ValueProvider(BodyValidateMessageProvider.class)
    @Effect(predicate = NodeParametersUtils.AlwaysTruePredicate.class, type = Effect.EffectType.DISABLE)
    @Persistor(NodeParametersUtils.DoNotPersistValidationMessage.class)
    String bodyValidation = "💡 Click “Validate JSON” to check the data against the schema.";

    private static final class BodyValidateButtonRef implements ButtonReference {}
    private static final class BodyValidateMessageProvider extends NodeParametersUtils.ValidateMessageProvider {

        public BodyValidateMessageProvider() {
            // Checks the text behind BodyRef against body_schema.json each time
            // BodyValidateButtonRef is clicked.
            super(BODY_JSON_SCHEMA_FILE, BodyValidateButtonRef.class, BodyRef.class);
        }
    }
    private static final String BODY_JSON_SCHEMA_FILE = "body_schema.json";

    private static final String[] RESPONSE_TYPE_VALUES = { "image/svg+xml", "image/png" };

    private static final String RESPONSE_TYPE_DEFAULT_VALUE = "image/svg+xml";

    @Widget(title = "Response Type", description = """
            Specify the response type. The following response types are available:
            <ul>
            	<li><tt>image/svg+xml</tt> – </li>
            	<li><tt>image/png</tt> – </li>
            </ul>
            """)
    @Migrate(loadDefaultIfAbsent = true)
    @ChoicesProvider(ResponseTypeChoicesProvider.class)
    String responseType = RESPONSE_TYPE_DEFAULT_VALUE;

    /**
     * Defaults to the first mapper after sorting, which is the one with the smallest priority;
     * this works because the static block that fills MAPPERS runs at class load, before any
     * instance field is set.
     */
    @Widget(title = "Result Format", description = """
            <p>Specify how the response should be mapped to the table output. The following formats are available:</p>
            <p><b>Raw Response:</b> Returns the raw response in a single row with the following columns:</p>
            <ul>
            	<li><b>body:</b> Response body</li>
            	<li><b>status:</b> HTTP status code</li>
            </ul>
            """)
    @Migration(NodeParametersUtils.ResponseMapperMigration.class)
    @ChoicesProvider(RenderQrCodeWithDesignNodeParametersResponseMapperChoicesProvider.class)
    String resultFormat = MAPPERS.get(0).identifier();

    private static final List<ResponseMapper> MAPPERS //
            = new ArrayList<>();

    static {
        // The plain mapper is added first; List.sort is stable, so an extension mapper with the
        // same priority stays behind the plain one and the plain one remains the default.
        MAPPERS.add(new SimpleResponseMapper.Builder().withBody().build());
        // Adds any extension mappers registered for this operation identifier; with none, the list
        // holds only the plain mapper.
        MAPPERS.addAll(ExtensionResponseMapper.matchingOperationId("renderQrCodeWithDesign"));
        MAPPERS.sort(Comparator.comparing(ResponseMapper::priority));
    }


    private static final class RenderQrCodeWithDesignNodeParametersResponseMapperChoicesProvider extends NodeParametersUtils.ResponseMapperChoicesProvider {

        @Override
        public List<ResponseMapper> getResponseMappers() {
          // Returns the same list the request builder picks from, so every offered identifier can
          // be resolved.
          return RenderQrCodeWithDesignNodeParameters.MAPPERS;
        }
    }

    @Override
    public void validate() throws InvalidSettingsException {
        // An empty string counts as missing, so a cleared editor fails here before any request is
        // sent; the response type is not checked.
        if (body == null || body.isEmpty()) {
          throw new InvalidSettingsException("Value for “Body” is required.");
        }
        if (resultFormat == null || resultFormat.isEmpty()) {
          throw new InvalidSettingsException("Value for “Result Format” is required.");
        }
    }

    @Override
    public HttpRequestParams getRequestParams() {
        final HttpRequestParams.Builder builder = new HttpRequestParams.Builder();

        builder.setMethod("POST");
        builder.setPath("/v1/qr");
        builder.setBodyType(BodyType.JSON);
        builder.setJsonBody(body);
        builder.setResponseType(responseType);
        // Selects the mapper whose identifier equals resultFormat from MAPPERS.
        builder.pickResponseMapper(MAPPERS, resultFormat);

        return builder.build();
    }

}
