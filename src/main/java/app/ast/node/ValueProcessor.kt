/*
 * Implements Stage with no fields; process receives an Emittable and a Context2.Frame, returning
 * Any.
 */
package app.ast.node

import tree.Context2
import tree.Emittable
import tree.Stage

class ValueProcessor : Stage {
    override fun process(emittable: Emittable, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
