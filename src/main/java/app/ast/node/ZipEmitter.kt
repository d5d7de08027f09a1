/*
 * Serves as a Stage whose suspend process returns null for every emittable given.
 */
package app.ast.node

class ZipEmitter : Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null
}
