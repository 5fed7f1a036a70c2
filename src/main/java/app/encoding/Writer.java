package app.encoding;

/** The common base of the field and value writers ({@link MapWriter}, {@link ValueWriter}). */
public interface Writer {
}
