/*
 * Takes descriptors one at a time, or as a group paired with a list. NONE holds Callbacks(7).
 */
package app.kotlin.interop;

import java.util.ArrayList;

import descriptors.Descriptor;
import descriptors.DescriptorGroup;

public interface ClassVisitor {
    Callbacks NONE = new Callbacks(7);

    void record(Descriptor descriptor);

    void recordAll(DescriptorGroup group, ArrayList items);
}
