/*
 * Suspend emit accepts any value, including null, and returns null without using it.
 */
package app.ast.node

class SocketEmitter : Emittable<Any?> {
    override suspend fun emit(value: Any?): Any? = null
}
