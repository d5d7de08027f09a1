/*
 * Abstract Stage that holds nested stages and a scope type; subclasses define run.
 */
package app.ast.node

import runtime.Context2
import runtime.Emittable
import runtime.Stage
import runtime.scope.Scope

abstract class Branch : Stage<Any?> {
    /**
     * Lateinit, so it must be assigned before any read or access throws.
     */
    open lateinit var stages: Array<Stage<Any?>>
    open lateinit var type: Scope.Type
    abstract override fun run(node: Emittable, context: Context2.Frame): Any?
}
