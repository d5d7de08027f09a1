package app.ast.node

import tree.Context2

class QueueProcessor : Stage {
    override fun process(emittable: Emittable, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
