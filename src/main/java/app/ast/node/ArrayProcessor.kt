package app.ast.node

class ArrayProcessor : Stage {
    /**
     * Lateinit: reading before assignment throws UninitializedPropertyAccessException, but process
     * reads neither property.
     */
    lateinit var stages: Array<Stage>
    lateinit var mode: 락수갑수우갑락.락갑락락.락우우우우우수우.수우갑갑우락수수

    override suspend fun process(emittable: Emittable<*>): Any? = null
}
