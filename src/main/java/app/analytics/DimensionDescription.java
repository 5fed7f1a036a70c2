/*
 * Pairs a dimension symbol with a description and turns the symbol into a DimensionSpec through
 * DimensionParser, parsing "wrap" instead when the symbol is null.
 */
package app.analytics;

import android.util.Log;

import constraints.DimensionParser;
import constraints.DimensionSpec;

public final class DimensionDescription {
    public final String symbol;
    public final String description;

    public DimensionDescription(String str, String str2) {
        this.symbol = str;
        this.description = str2;
    }

    /**
     * Parses again on each call; nothing is cached. When the symbol is null, only the description
     * appears in the log line.
     */
    public DimensionSpec resolve() {
        String str = this.symbol;
        if (str != null) {
            return DimensionParser.parse(str);
        }
        Log.e("CCL", "DimensionDescription: Null value & symbol for " + this.description + ". Using WrapContent.");
        return DimensionParser.parse("wrap");
    }
}
