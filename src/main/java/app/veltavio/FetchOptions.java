package app.veltavio;

import t3.utils.importwizard.pages.FetchPolicy;
import t3.utils.importwizard.pages.ProcessPolicy;
import app.utils.document.DocumentReadOptions;

/**
 * Customize document fetch behavior to handle SQL nulls and omitted values.
 */
public interface FetchOptions extends DocumentReadOptions {

    /**
     * By default non-null values use the default-value fetch policy and SQL nulls use the null
     * processing policy.
     */
    default FetchPolicy getDefaultPolicy() {
        return FetchPolicy.DEFAULT_VALUE;
    }

    default ProcessPolicy getNullPolicy() {
        return ProcessPolicy.NULL;
    }
}
