/*
 * Empty abstract base for tap events; TapEvents supplies its instances.
 */
package onboarding;

public abstract class TapEvent {
}
