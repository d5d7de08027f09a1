/*
 * Abstract Stage that holds an array of stages and a scope item; subclasses define run.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage
import runtime.scope.Scope

abstract class Block : Stage<Any?> {
    /**
     * Open lateinit, so a read before assignment throws UninitializedPropertyAccessException.
     */
    open lateinit var stages: Array<Stage<Any?>>
    open lateinit var item: Scope.Item
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
