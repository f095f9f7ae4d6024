package app.ultra

/**
 * The ResultData of a join answer whose "created" flag is false: nothing was created.
 */
object EmptyResult : ResultData {
    @JvmField
    val instance: EmptyResult = this
}
