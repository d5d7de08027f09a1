/*
 * Returns null from suspend process for any emittable, without reading it.
 */
package app.ast.node

class ChainProcessor : Stage {
    override suspend fun process(emittable: Emittable<*>): Any? = null
}
