/*
 * Pairs an owning Registry with a raw list of items, storing both references as given.
 */
package app.layout.flex;

import java.util.ArrayList;

public final class ItemList {
  public final Registry owner;

  public final ArrayList items;

  public ItemList(Registry owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }
}
