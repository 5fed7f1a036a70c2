/*
 * Supplies child lists for a graph walk, choosing behavior by the mode fixed at construction: mode
 * 0 maps each of an ExpandedState's linked nodes to its base node, and any other mode returns a
 * ChildSource's children. The shared instance uses mode 0.
 */
package app.tree;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import nodes.ChildSource;
import nodes.ExpandedState;

import nodeimpl.Event;

import graph.ChildrenProvider;

import java.util.ArrayList;
import java.util.Collection;

public final class ChildMapper implements ChildrenProvider {
  public static final ChildMapper instance;

  public final int mode;

  static   {
    ChildMapper defaultMapper = new ChildMapper(0);
    instance = defaultMapper;
  }

  public ChildMapper(int mode) {
    this.mode = mode;
  }

  @Override
  public final Iterable childrenOf(final Object node) {
    switch (this.mode) {
      case 0: {
        // Mode 0 requires node to be both an ExpandedState and an Event; any other type throws
        // ClassCastException.
        ExpandedState expanded = (ExpandedState)node;
        // Reads TreeUtils.flags so that class is initialized first.
        int flags = TreeUtils.flags;
        Collection linked = ((Event)expanded).getLinkedNodes();
        // Because linked is a Collection, sizeOrDefault presizes to its size; the 10 fallback is
        // unused here.
        ArrayList list = new ArrayList<>(CollectionsKt.sizeOrDefault(linked, 10));
        for (ExpandedState child : (Collection<ExpandedState>)linked) {
          list.add(((Event)child).getBaseNode());
        }
        return list;
      }
      default: {
        ChildSource source = (ChildSource)node;
        Collection children;
        if (source != null) {
          children = source.getChildren();
        } else {
          children = null;
        }
        // A null node or null children gives EmptyList.EMPTY, so this branch never returns null.
        return children == null ? EmptyList.EMPTY : (Iterable)children;
      }
    }
  }
}
