package app.coroutine.support;

import kotlinx.serialization.json.Json;
import app.ui.util.ComposeHelpers;

/**
 * Holds the shared instance built by {@link ComposeHelpers#buildJsonConfig}.
 */
public abstract class DefaultScopeHolder {
  public static final Json defaultScope =
          ComposeHelpers.buildJsonConfig(JsonSetup.DEFAULT);
}
