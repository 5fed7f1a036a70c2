package brilenia;

/** Marks the fragment component that injects the build-your-own quiz sheet (BaseInjectedFragment casts to it). */
public interface ByoConfigSheetInjector {
}
