/*
 * Abstract Stage that carries nested stages and a scope item; subclasses implement run.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage
import runtime.scope.Scope

abstract class Assign : Stage<Any?> {
    /**
     * Lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    open lateinit var stages: Array<Stage<Any?>>
    open lateinit var item: Scope.Item
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
