/*
 * Five plugin categories; their ordinals follow declaration order, from Before first to Utility
 * last.
 */
package app.lambda;

public enum PluginType {
    Before,
    Enrichment,
    Destination,
    After,
    Utility;

    PluginType() {

    }

}
