/*
 * Kinds 0 and 2 differ only in whether loadConstant or loadDefault is called for the property's
 * return type. Kinds 1 and 3 each pass the load to a LazyValue built on the binding's storage,
 * wrapping a fresh instance with kind 0 or 2 and the same owner, method and source. Any kind other
 * than 0, 1 or 2 takes the kind-3 path.
 */
package app.kotlin.interop

import app.ui.binding.ExamSettingsBinding
import caching.LazyStorage
import caching.LazyValue
import constants.Constant
import descriptors.Declaration
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda
import members.CallableMember
import metadata.ActionSetMode

/**
 * No-argument function object: kinds 0 and 2 load a constant for the property,
 * kinds 1 and 3 wrap those loads in a lazily computed value.
 */
class ReturnTypeLambda(
    @JvmField val owner: ImageView,
    @JvmField val method: ActionSetMode,
    @JvmField val returnTypeSource: CallableMember,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Producer<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The !! throws NullPointerException if the owner's containing declaration resolves to
            // no container; unlike the list loaders, there is no empty fallback.
            val container = owner.containerOf(owner.context.containingDeclaration as Declaration)!!
            val loader = (owner.context.components as ExamSettingsBinding).loader as AnnotationLoader
            loader.loadConstant(container, method, returnTypeSource.returnType) as Constant
        }
        1 -> {
            val storage = (owner.context.components as ExamSettingsBinding).storage as LazyStorage
            LazyValue(storage, ReturnTypeLambda(owner, method, returnTypeSource, 0))
        }
        2 -> {
            val container = owner.containerOf(owner.context.containingDeclaration as Declaration)!!
            val loader = (owner.context.components as ExamSettingsBinding).loader as AnnotationLoader
            loader.loadDefault(container, method, returnTypeSource.returnType) as Constant
        }
        else -> {
            val storage = (owner.context.components as ExamSettingsBinding).storage as LazyStorage
            LazyValue(storage, ReturnTypeLambda(owner, method, returnTypeSource, 2))
        }
    }
}
