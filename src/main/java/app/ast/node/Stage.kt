package app.ast.node

/** The suspending stage shape of the nodes that import no Context2. */
interface Stage {
    suspend fun process(emittable: Emittable<*>): Any?
}

interface Emittable<T> {
    suspend fun emit(value: Any?): Any?
}
