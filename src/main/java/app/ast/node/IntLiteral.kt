/*
 * Abstract Stage typed Int, with run declared to return Any? for subclasses.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage

/**
 * IntLiteral node.
 */
abstract class IntLiteral : Stage<Int> {
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
