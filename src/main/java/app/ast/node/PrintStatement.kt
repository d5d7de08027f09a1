/*
 * Abstract Emittable; each subclass supplies emit on an argument and a frame.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable

abstract class PrintStatement : Emittable {
    abstract override fun emit(argument: Any?, context: Context2.Frame): Any?
}
