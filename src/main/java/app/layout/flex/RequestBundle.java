/*
 * Groups a layout, a policy and a config value into one object whose fields are fixed at
 * construction.
 */
package app.layout.flex;

import Ud.d_2;

import dd.W_2;

import md.u_2;

public final class RequestBundle {
  public final d_2 layout;

  public final u_2 policy;

  public final W_2 config;

  public RequestBundle(d_2 layout, u_2 policy, W_2 config) {
    this.layout = layout;
    this.policy = policy;
    this.config = config;
  }
}
