/*
 * Pairs a replaceable int offset array with a fixed size value.
 */
package compose.layout;

public final class OffsetHolder {
    public int[] offsets;
    public final int size;

    public OffsetHolder(int[] offsets, int size) {
        this.size = size;
        this.offsets = offsets;
    }
}
