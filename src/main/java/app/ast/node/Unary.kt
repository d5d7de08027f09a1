/*
 * Abstract Stage; each subclass defines run for a node within a frame.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage

abstract class Unary : Stage<Any?> {
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
