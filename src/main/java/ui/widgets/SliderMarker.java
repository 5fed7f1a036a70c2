/*
 * Empty interface: declares no members, so implementing it adds no behavior.
 */
package ui.widgets;

public interface SliderMarker {
}
