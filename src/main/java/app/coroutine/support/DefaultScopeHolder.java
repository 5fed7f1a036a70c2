package app.coroutine.support;

import app.data.ReviewRepository;
import app.ui.util.ComposeHelpers;

/**
 * Holds the shared instance built by {@link ComposeHelpers#buildJsonConfig}.
 */
public abstract class DefaultScopeHolder {
  public static final ReviewRepository defaultScope =
          ComposeHelpers.buildJsonConfig(JsonSetup.DEFAULT);
}
