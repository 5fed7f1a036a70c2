/*
 * Loads the annotations for one method parameter through the binding's annotation loader, passing
 * every captured field unchanged. Each invoke copies the result into a new list, and nothing is
 * cached between calls.
 */
package app.kotlin.interop

import app.ui.binding.ExamSettingsBinding
import containers.LocalTimeState
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda
import metadata.ExpandedState
import protos.ProtoMessage

class ValueListLambda(
    @JvmField val owner: ImageView,
    @JvmField val expectedType: LocalTimeState,
    @JvmField val method: ProtoMessage,
    @JvmField val methodSource: Int,
    @JvmField val source: Int,
    @JvmField val defaultValueMark: ExpandedState?
) : Lambda<Any?>(0), Producer<Any?> {

    override fun invoke(): Any? {
        val provider: MemberProvider = (owner.context.components as ExamSettingsBinding).loader as AnnotationLoader
        return provider.loadParameterAnnotations(expectedType, method, methodSource, source, defaultValueMark).toList()
    }
}
