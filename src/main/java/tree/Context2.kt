package tree

class Context2 {
    class Frame
}

/** The stage shape of the nodes that work on a tree.Context2 frame. */
interface Stage {
    fun process(emittable: Emittable, frame: Context2.Frame): Any
}

interface Emittable {
    fun emit(value: Any, frame: Context2.Frame): Any
}
