/*
 * Serves as both a Stage and a tree.Stage, holding stage arrays, a mode and a target scope kind;
 * its suspend process returns null.
 */
package app.ast.node

import tree.Context2
import tree.kind.Scope

class ArrayProcessor : Stage, tree.Stage {
    /**
     * Reading any lateinit field here before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stages: Array<Stage>
    lateinit var mode: 락수갑수우갑락.락갑락락.락우우우우우수우.수우갑갑우락수수

    override suspend fun process(emittable: Emittable<*>): Any? = null

    lateinit var process: Array<tree.Stage>
    lateinit var target: Scope.Kind
    override fun process(emittable: tree.Emittable, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
