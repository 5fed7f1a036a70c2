package app.collections;

import functions.Supplier;

public interface TypedQueueMarker extends Supplier {}
