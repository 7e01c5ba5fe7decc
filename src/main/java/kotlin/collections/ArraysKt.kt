/*
 * Static forwarders into the array helpers that copy, join, sort and fill primitive and object
 * arrays. Each method either fixes some arguments (usually a start index of 0) and passes the rest
 * through, or calls a `$default` variant so that the callee fills in the defaults. Parameter order
 * differs between overloads, so each call must follow its own signature. No state is kept, and
 * every call is independent.
 */
package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

// Static forwards to the array helpers; in the `$default` calls the int before the
// trailing null is the bit mask of arguments that take their default values.
public class ArraysKt private constructor() : ArraysKt___ArraysKt() {

    public companion object {

        /**
         * The arguments are reordered here: offsets and indices come first in this signature but
         * go after source and destination, and source[startIndex, endIndex) is copied into
         * destination from destinationOffset on.
         */
        @JvmStatic
        public fun copyInto(destinationOffset: Int, startIndex: Int, endIndex: Int, source: ByteArray?, destination: ByteArray?) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun `copyInto$default`(startIndex: Int, endIndex: Int, source: ByteArray?, destination: ByteArray?) {
            // Mask 2 defaults destinationOffset, so the range [startIndex, endIndex) lands at
            // index 0 of destination.
            kotlin.collections.ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, startIndex, endIndex, 2, null)
        }

        @JvmStatic
        public fun `joinToString$default`(array: ByteArray?): String? {
            // Mask 56 (8+16+32) defaults limit, truncated and transform, so the bytes 1,2 render
            // as "[1, 2]".
            return kotlin.collections.ArraysKt___ArraysKt.`joinToString$default`(array, ", ", "[", "]", 0, null, null, 56, null)
        }

        @JvmStatic
        public fun copyInto(source: CharArray?, destination: CharArray?, startIndex: Int, endIndex: Int) {
            // Always writes from index 0 of destination: for startIndex 2 and endIndex 5, the
            // three chars land at indices 0 to 2.
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, 0, startIndex, endIndex)
        }

        @JvmStatic
        public fun `copyInto$default`(source: FloatArray?, destination: FloatArray?, destinationOffset: Int) {
            // Mask 12 (4+8) defaults startIndex and endIndex, so the zeros passed here are ignored
            // and the whole source is copied starting at destinationOffset.
            kotlin.collections.ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, 0, 0, 12, null)
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun `joinToString$default`(array: Array<Any?>?): String? {
            // Mask 63 defaults all six formatting arguments, so the callee's defaults replace the
            // null separator, prefix and postfix passed here.
            return kotlin.collections.ArraysKt___ArraysKt.`joinToString$default`(array, null, null, null, 0, null, null, 63, null)
        }

        @JvmStatic
        public fun sortDescending(array: IntArray?, toIndex: Int) {
            // Sorts only [0, toIndex) in descending order: 1,3,2,5 with toIndex 3 becomes 3,2,1,5.
            kotlin.collections.ArraysKt___ArraysKt.sortDescending(array, 0, toIndex)
        }

        @JvmStatic
        public fun sort(array: FloatArray?, toIndex: Int) {
            // Sorts [0, toIndex) in ascending order and leaves the elements from toIndex onward
            // untouched.
            kotlin.collections.ArraysKt___ArraysJvmKt.sort(array, 0, toIndex)
        }

        @JvmStatic
        public fun sortDescending(array: FloatArray?, toIndex: Int) {
            kotlin.collections.ArraysKt___ArraysKt.sortDescending(array, 0, toIndex)
        }

        @JvmStatic
        public fun `fill$default`(array: Array<Any?>?, value: Symbol?) {
            // Mask 6 defaults fromIndex and toIndex, so every slot of the array is set to value.
            kotlin.collections.ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
        }

        @JvmStatic
        public fun sortDescending(array: LongArray?, toIndex: Int) {
            kotlin.collections.ArraysKt___ArraysKt.sortDescending(array, 0, toIndex)
        }

        /**
         * The start index is fixed at 0, but the caller's mask decides whether destinationOffset
         * and endIndex are used as given or replaced by defaults.
         */
        @JvmStatic
        public fun `copyInto$default`(source: IntArray?, destination: IntArray?, destinationOffset: Int, endIndex: Int, mask: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, 0, endIndex, mask, null)
        }

        @JvmStatic
        public fun `fill$default`(array: IntArray?) {
            // With mask 6 the fill covers the whole array, so every element becomes 0.
            kotlin.collections.ArraysKt___ArraysJvmKt.`fill$default`(array, 0, 0, 0, 6, null)
        }

        @JvmStatic
        public fun copyInto(source: FloatArray?, destination: FloatArray?, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun sort(array: LongArray?, toIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.sort(array, 0, toIndex)
        }

        @JvmStatic
        public fun copyInto(source: IntArray?, destination: IntArray?, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun `copyInto$default`(source: LongArray?, destination: LongArray?, destinationOffset: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, 0, 0, 12, null)
        }

        @JvmStatic
        public fun copyInto(source: LongArray?, destination: LongArray?, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun sort(array: IntArray?, toIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.sort(array, 0, toIndex)
        }

        @JvmStatic
        public fun `fill$default`(array: LongArray?) {
            // Mask 6 again covers the whole array, so every element becomes this long constant.
            kotlin.collections.ArraysKt___ArraysJvmKt.`fill$default`(array, -9187201950435737472L, 0, 0, 6, null)
        }

        /**
         * Works like the IntArray form, but destinationOffset comes before destination in the
         * parameter list.
         */
        @JvmStatic
        public fun `copyInto$default`(source: Array<Any?>?, destinationOffset: Int, destination: Array<Any?>?, endIndex: Int, mask: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, 0, endIndex, mask, null)
        }

        @JvmStatic
        public fun copyInto(source: ShortArray?, destination: ShortArray?, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun copyInto(source: Array<Any?>?, destinationOffset: Int, destination: Array<Any?>?, startIndex: Int, endIndex: Int) {
            kotlin.collections.ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }
    }
}
