/*
 * Walks char codes from first toward last, moving by step each time, and returns each char until
 * last itself has been returned.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last = last.code
    /**
     * The range is empty when step points away from last; for example, first 'c', last 'a' and
     * step 1 yield no chars.
     */
    private var inRange = if (step > 0) first <= last else first >= last
    private var next = if (inRange) first.code else last.code

    override fun hasNext(): Boolean = inRange

    override fun nextChar(): Char {
        val value = next
        // Reaching last returns it once and clears inRange, so hasNext then reports false.
        if (value == last) {
            if (!inRange) throw NoSuchElementException()
            inRange = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
