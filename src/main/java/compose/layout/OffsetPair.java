/*
 * Holds two int arrays that are fixed at construction, though their contents stay mutable.
 */
package compose.layout;

public final class OffsetPair {
    public final int[] first;
    public final int[] second;

    public OffsetPair(int[] first, int[] second) {
        this.first = first;
        this.second = second;
    }
}
