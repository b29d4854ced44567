// Stand-in for vendor.reactive.functions.PermissionConsumer: receives a permission answer.
package vendor.reactive.functions

interface PermissionConsumer<T> {
    fun accept(t: T?)
}
