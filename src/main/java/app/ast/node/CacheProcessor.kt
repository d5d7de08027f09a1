/*
 * Suspend process ignores the given emittable and returns null to every caller.
 */
package app.ast.node

class CacheProcessor : Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null
}
