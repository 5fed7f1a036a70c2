/*
 * Extends RxJava's raw Supplier and adds no members of its own.
 */
package app.collections;

import io.reactivex.rxjava3.functions.Supplier;

public interface TypedQueueMarker extends Supplier {}
