/*
 * Serves as both Stage and tree.Stage; the suspend process overload returns null without reading
 * its emittable.
 */
package app.ast.node

import tree.Context2

class QueueProcessor : Stage, tree.Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null

    override fun process(emittable: tree.Emittable, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
