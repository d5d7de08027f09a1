/*
 * Suspend process returns null for every emittable and never reads its argument.
 */
package app.ast.node

class FilterProcessor : Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null
}
