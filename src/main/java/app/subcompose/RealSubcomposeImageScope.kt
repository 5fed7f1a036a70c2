/*
 * Holds a painter, a description, a content scale and an alpha together with a parent scope, to
 * which it forwards the u_2 members, including a(child, childConstraints). equals, hashCode and
 * toString treat it as a value, with alignment fixed to b_2.F, colour filter null and clipToBounds
 * true.
 */
package app.subcompose

import E.u_2
import I0.j_2
import app.subcompose.A_2
import app.subcompose.m
import l0.b_2
import l0.d_2
import l0.q_2

class RealSubcomposeImageScope(
    val parentScope: u_2,
    val painter: m,
    val contentDescription: String?,
    val contentScale: j_2,
    val alpha: Float,
) : A_2, u_2 by parentScope {

    override fun a(
        child: q_2,
        childConstraints: d_2,
    ) = parentScope.a(child, childConstraints)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSubcomposeImageScope) return false

        if (parentScope != other.parentScope) return false
        if (painter != other.painter) return false
        if (contentDescription != other.contentDescription) return false
        if (b_2.F != b_2.F) return false
        if (contentScale != other.contentScale) return false
        // compareTo orders floats totally, so two NaN alphas are equal while 0.0f and -0.0f
        // differ, which agrees with alpha.hashCode().
        if (alpha.compareTo(other.alpha) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        // The alignment is fixed; its hash is that of two zero biases.
        result = 31 * result + (31 * 0.0f.hashCode() + 0.0f.hashCode())
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        // The color filter is always null.
        result = 31 * result + 0
        // true.hashCode() is 1231, the same for every instance, like the alignment and
        // colour-filter terms.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSubcomposeAsyncImageScope(parentScope=$parentScope, painter=$painter, contentDescription=$contentDescription" +
            ", alignment=${b_2.F}, contentScale=$contentScale, alpha=$alpha" +
            ", colorFilter=null, clipToBounds=true)"
    }
}
