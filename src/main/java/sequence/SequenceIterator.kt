/*
 * Iterates a generator lazily: the first value comes from getInitialValue, each later one from
 * getNextValue applied to the previous value, and the first null ends the sequence.
 */
package sequence

// state: -2 = not started, -1 = value handed out, 0 = finished, 1 = value ready
class SequenceIterator(val source: GeneratorSequence) : Iterator<Any?> {
    var state: Int
    var value: Any? = null

    init {
        state = -2
    }

    fun computeNext() {
        var nextValue: Any? = null
        if (state == -2) {
            nextValue = source.getInitialValue()
        } else {
            nextValue = value!!
            nextValue = source.getNextValue(nextValue)
        }
        value = nextValue
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        // Computing only when state is negative makes repeated hasNext calls idempotent until next
        // consumes the value.
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): Any? {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) throw NoSuchElementException()
        val r = value as Any
        state = -1
        return r
    }
}
