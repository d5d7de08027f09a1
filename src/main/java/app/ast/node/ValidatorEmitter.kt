/*
 * Accepts any value in suspend emit and returns null, leaving the value unchecked.
 */
package app.ast.node

class ValidatorEmitter : Emittable<Any?> {
    override suspend fun emit(value: Any?): Any? = null
}
