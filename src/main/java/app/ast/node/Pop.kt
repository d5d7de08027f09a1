/*
 * Abstract Emittable; subclasses implement emit for an argument within a frame.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable

abstract class Pop : Emittable {
    abstract override fun emit(argument: Any?, context: Context2.Frame): Any?
}
