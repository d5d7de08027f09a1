/*
 * Implements Stage, holding an array of nested stages and a Scope.Kind target.
 */
package app.ast.node

import tree.Context2
import tree.Emittable
import tree.Stage
import tree.kind.Scope

class BatchProcessor : Stage {
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var process: Array<Stage>
    lateinit var target: Scope.Kind
    override fun process(emittable: Emittable, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
