package app.home.model;

/** Implemented by the component that injects the settings fragment */
public interface RowMarker {

}
