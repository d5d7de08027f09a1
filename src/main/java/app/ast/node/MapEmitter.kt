package app.ast.node

import tree.Context2

class MapEmitter : Emittable {
    override fun emit(value: Any, frame: Context2.Frame): Any {
        TODO("Not yet implemented")
    }
}
