/*
 * Shared default AppDeps, built once at class load, with Environment.DEFAULT for all five
 * constructor arguments.
 */
package app.serial;

import config.Environment;
import app.ui.binding.AppDeps;

public abstract class ConfigDefaults {
  public static final AppDeps defaultConfig = new AppDeps(
      Environment.DEFAULT,
      Environment.DEFAULT,
      Environment.DEFAULT,
      Environment.DEFAULT,
      Environment.DEFAULT
  );
}
