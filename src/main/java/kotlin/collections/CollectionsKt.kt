/*
 * Static forwarders into the collection helpers that read, reshape, sort, mutate and join lists
 * and iterables. Most calls pass their arguments straight through. A few fix a value (drop 1, take
 * 2, size fallback 10, newline separator) or call a `$default` variant with a mask. removeLast,
 * removeLastOrNull, removeAll, sortWith and addAll change their collection in place, and joinTo
 * appends to its builder.
 */
package kotlin.collections

import kotlin.random.Random
import kotlin.ranges.CharRange
import okio.ByteString

// Static forwards to the collection helpers; in the `$default` calls the int before the
// trailing null is the bit mask of arguments that take their default values.
public class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {

    public companion object {

        @JvmStatic
        public fun dropLast(list: List<*>?): List<*>? {
            // Drops only the last element, so a,b,c gives a,b, and an empty list gives an empty
            // list.
            return kotlin.collections.CollectionsKt___CollectionsKt.dropLast(list, 1)
        }

        @JvmStatic
        public fun collectionSizeOrDefault(iterable: Iterable<*>?): Int {
            // Returns the size when the iterable is a Collection and 10 otherwise.
            return kotlin.collections.CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10)
        }

        @JvmStatic
        public fun minOrNull(list: ArrayList<*>?): Comparable<*>? {
            return kotlin.collections.CollectionsKt___CollectionsKt.minOrNull_3(list)
        }

        @JvmStatic
        public fun takeLast(list: List<*>?): List<*>? {
            // Keeps the last two elements: a,b,c gives b,c, and a list shorter than two comes back
            // whole.
            return kotlin.collections.CollectionsKt___CollectionsKt.takeLast(list, 2)
        }

        @JvmStatic
        public fun random(collection: Collection<*>?, random: Random.Default?): Any? {
            return kotlin.collections.CollectionsKt___CollectionsKt.random(collection, random)
        }

        @JvmStatic
        public fun plus(range: CharRange?, other: CharRange?): List<*>? {
            return kotlin.collections.CollectionsKt___CollectionsKt.plus(range, other)
        }

        @JvmStatic
        public fun flatten(list: ArrayList<*>?): List<*>? {
            return kotlin.collections.CollectionsKt__IterablesKt.flatten(list)
        }

        @JvmStatic
        public fun removeLastOrNull(list: ArrayList<*>?) {
            // The removed element is discarded, and nothing happens on an empty list.
            kotlin.collections.CollectionsKt__MutableCollectionsKt.removeLastOrNull(list)
        }

        @JvmStatic
        public fun sortedWith(list: List<*>?, comparator: Comparator<*>?): List<*>? {
            return kotlin.collections.CollectionsKt___CollectionsKt.sortedWith(list, comparator)
        }

        @JvmStatic
        public fun removeAll(list: MutableList<*>?, predicate: Function1<*, *>?) {
            kotlin.collections.CollectionsKt__MutableCollectionsKt.removeAll(list, predicate)
        }

        @JvmStatic
        public fun removeLast(list: MutableList<*>?) {
            // Unlike removeLastOrNull above, this throws NoSuchElementException when the list is
            // empty.
            kotlin.collections.CollectionsKt__MutableCollectionsKt.removeLast(list)
        }

        @JvmStatic
        public fun `binarySearch$default`(list: List<*>?, element: ByteString?): Int {
            // Mask 6 defaults fromIndex and toIndex, so the search covers the whole list, which
            // must already be sorted in ByteString's natural order.
            return kotlin.collections.CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, 0, 0, 6, null)
        }

        @JvmStatic
        public fun `joinToString$default`(iterable: Iterable<*>?, separator: String?, prefix: String?, postfix: String?, transform: Function1<*, *>?, mask: Int): String? {
            // The limit 0 and null truncated passed here take effect only if the caller's mask
            // leaves bits 8 and 16 clear.
            return kotlin.collections.CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        public fun addAll(collection: MutableCollection<*>?, elements: Array<Any?>?) {
            kotlin.collections.CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        @JvmStatic
        public fun minus(iterable: Iterable<*>?, predicate: Function1<*, *>?): List<*>? {
            return kotlin.collections.CollectionsKt___CollectionsKt.minus(iterable, predicate)
        }

        @JvmStatic
        public fun addAll(collection: MutableCollection<*>?, iterable: Iterable<*>?) {
            kotlin.collections.CollectionsKt__MutableCollectionsKt.addAll(collection, iterable)
        }

        @JvmStatic
        public fun sortWith(list: ArrayList<*>?, comparator: Comparator<*>?) {
            // Sorts the list in place, whereas sortedWith above returns a new sorted list.
            kotlin.collections.CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator)
        }

        @JvmStatic
        public fun firstOrNull(set: Set<*>?): Any? {
            return kotlin.collections.CollectionsKt___CollectionsKt.firstOrNull(set)
        }

        @JvmStatic
        public fun toHashSet(list: List<*>?): HashSet<*>? {
            // Duplicate elements collapse into a single entry of the resulting set.
            return kotlin.collections.CollectionsKt___CollectionsKt.toHashSet(list)
        }

        @JvmStatic
        public fun toBooleanArray(list: ArrayList<*>?): BooleanArray? {
            return kotlin.collections.CollectionsKt___CollectionsKt.toBooleanArray(list)
        }

        @JvmStatic
        public fun `joinTo$default`(list: ArrayList<*>?, builder: StringBuilder?): Appendable? {
            // Mask 124 defaults prefix, postfix, limit, truncated and transform, so elements a,b
            // are appended to builder as a, a newline, then b, and builder is returned.
            return kotlin.collections.CollectionsKt___CollectionsKt.`joinTo$default`(list, builder, "\n", null, null, 0, null, null, 124, null)
        }

        @JvmStatic
        public fun zip(iterable: Iterable<*>?, other: ArrayList<*>?): List<*>? {
            // Stops at the shorter side: 1,2,3 zipped with x,y gives (1,x),(2,y).
            return kotlin.collections.CollectionsKt___CollectionsKt.zip(iterable, other)
        }

        @JvmStatic
        public fun singleOrNull(list: ArrayList<*>?): Any? {
            // Returns null when the list is empty or holds more than one element.
            return kotlin.collections.CollectionsKt___CollectionsKt.singleOrNull(list)
        }
    }
}
