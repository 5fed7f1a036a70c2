/*
 * Gives Kotlin reflection's descriptor model a base package fragment descriptor. A subclass
 * supplies the module and the fully qualified package name, and this class fixes everything else.
 * The descriptor's name is the last segment of the package name, it has an empty annotation list
 * and it has no source element.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorNonRootImpl
import kotlin.reflect.jvm.internal.impl.name.FqName

abstract class AbstractPackageFragment(
        module: ModuleDescriptor,
        private val packageFqName: FqName
) : DeclarationDescriptorNonRootImpl(module, AnnotationsImpl(emptyList()),
        packageFqName.shortName(), SourceElement.NO_SOURCE), PackageFragmentDescriptor {
    final override fun getFqName(): FqName = packageFqName

    override fun getSource(): SourceElement = SourceElement.NO_SOURCE

    /**
     * This text is built once during construction and reused by toString. It reads fqName, which
     * works here because the packageFqName constructor property is assigned before this
     * initializer runs.
     */
    private val description = "package $fqName of $module"

    /**
     * The cast holds because the module given to the superclass constructor becomes the containing
     * declaration.
     */
    final override fun getContainingDeclaration(): ModuleDescriptor = super.getContainingDeclaration() as ModuleDescriptor

    /**
     * Visitors always reach the package-fragment callback, and subclasses cannot change this.
     */
    final override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R, D>, data: D): R =
            visitor.visitPackageFragmentDescriptor(this, data)

    override fun toString(): String = description
}
