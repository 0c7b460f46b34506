package sequence

/**
 * A sequence whose first value comes from getInitialValue and each further one from getNextValue
 * applied to the one before; the first null ends it.
 */
class GeneratorSequence(
    val getInitialValue: () -> Any?,
    val getNextValue: (Any) -> Any?,
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = SequenceIterator(this)
}
