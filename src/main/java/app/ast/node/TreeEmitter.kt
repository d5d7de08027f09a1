/*
 * Implements Emittable, receiving a value and a Context2.Frame through emit.
 */
package app.ast.node

import tree.Context2
import tree.Emittable

class TreeEmitter : Emittable {
    override fun emit(value: Any, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
