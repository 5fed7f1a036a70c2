package collection.observable;

import app.markers.MappedMarker;

import java.util.List;

/**
 * A List that also carries MappedMarker.
 */
public interface ObservableList extends List, MappedMarker {
}
