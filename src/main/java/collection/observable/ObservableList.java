package collection.observable;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.List;

/**
 * A List that also carries KMappedMarker.
 */
public interface ObservableList extends List, KMappedMarker {
}
