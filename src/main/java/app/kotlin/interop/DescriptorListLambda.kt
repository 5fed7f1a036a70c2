/*
 * Keeps its inputs in four generic fields whose meaning depends on the constructor used, and
 * invoke branches on kind. The enum constructor fixes kind to 2 and stores the element count, a
 * name prefix and the enum layout. The other constructor stores an owner, a proto message and an
 * index, and the caller picks the kind.
 */
package app.kotlin.interop

import app.ui.binding.ExamSettingsBinding
import builders.DescriptorBuilders
import descriptors.Declaration
import kotlinx.serialization.internal.EnumDescriptor as EnumLayout
import kotlin.jvm.functions.Function0 as Producer
import kotlinx.serialization.descriptors.StructureKind as DescriptorKinds
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.descriptors.SerialDescriptor
import protos.ProtoMessage

/**
 * No-argument function object: kinds 0 and 1 load annotation lists for a member,
 * kind 2 builds one descriptor per enum element.
 */
class DescriptorListLambda : Lambda<Any?>, Producer<Any?> {
    @JvmField val kind: Int
    /**
     * Element count for kind 2; member index passed to the annotation loader for kinds 0 and 1.
     */
    @JvmField val number: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(count: Int, prefix: String, source: EnumLayout) : super(0) {
        kind = 2
        number = count
        first = prefix
        second = source
    }

    constructor(owner: ImageView, proto: ProtoMessage, index: Int, kind: Int) : super(0) {
        this.kind = kind
        first = owner
        second = proto
        number = index
    }

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val owner = first as ImageView
            // The owner's containing declaration is resolved to a container first. If there is no
            // container, nothing is loaded and the branch returns an empty list instead of null.
            val container = owner.containerOf(owner.context.containingDeclaration as Declaration)
            val list = if (container != null) {
                ((owner.context.components as ExamSettingsBinding).loader as AnnotationLoader)
                    .loadMemberAnnotations(container, second as ProtoMessage, number)
                    .toList()
            } else {
                null
            }
            list ?: emptyList<Any?>()
        }
        1 -> {
            val owner = first as ImageView
            val container = owner.containerOf(owner.context.containingDeclaration as Declaration)
            // Uses the same container lookup as kind 0, but loads receiver annotations and returns
            // the loader's result without copying it.
            val list = if (container != null) {
                ((owner.context.components as ExamSettingsBinding).loader as AnnotationLoader)
                    .loadReceiverAnnotations(container, second as ProtoMessage, number)
            } else {
                null
            }
            list ?: emptyList<Any?>()
        }
        else -> {
            val count = number
            // Builds one OBJECT descriptor with no children per index. For prefix "Color" and
            // element names RED and GREEN, this gives "Color.RED" and "Color.GREEN". number must
            // not exceed the layout's element count.
            val descriptors = arrayOfNulls<SerialDescriptor>(count)
            for (i in 0 until count) {
                descriptors[i] = DescriptorBuilders.build(
                    "${first as String}.${(second as EnumLayout).elementNames[i]}",
                    DescriptorKinds.OBJECT,
                    arrayOf<SerialDescriptor>()
                )
            }
            descriptors
        }
    }
}
