/*
 * File formats that carry their dotted extensions, so toString gives values such as ".zip" instead
 * of the constant name.
 */
package app.net;

public enum ArchiveFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    ArchiveFormat(final String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
