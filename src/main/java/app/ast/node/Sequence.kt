/*
 * Abstract Stage that carries nested stages and a scope type; subclasses define run.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage
import runtime.scope.Scope

abstract class Sequence : Stage<Any?> {
    /**
     * Lateinit, so any read before assignment throws UninitializedPropertyAccessException.
     */
    open lateinit var stages: Array<Stage<Any?>>
    open lateinit var type: Scope.Type
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
