/*
 * Keeps up to maxSize (default 256) reusable instances in a fixed array used as a stack. acquire
 * pops the most recently released instance or returns null when the pool is empty, and releases
 * beyond capacity are dropped.
 */
package pool

open class ObjectPool<T : Any>(maxSize: Int) {
    val items: Array<Any?>
    
    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
    }
    
    constructor() : this(256)
    
    var size = 0
    
    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        return if (size > 0) {
            size--
            val instance = items[size] as T
            items[size] = null
            instance
        } else {
            null
        }
    }
    
    fun release(instance: T) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }
    
    /**
     * Unlike release, this throws IllegalStateException on a duplicate, and false means only that
     * the pool is full.
     */
    fun releaseIfAbsent(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
