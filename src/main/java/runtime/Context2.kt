package runtime

class Context2 {
    class Frame
}

/** The stage shape of the nodes that run on a runtime.Context2 frame. */
interface Stage<T> {
    fun run(node: Emittable, context: Context2.Frame): Any?
}

interface Emittable {
    fun emit(argument: Any?, context: Context2.Frame): Any?
}
