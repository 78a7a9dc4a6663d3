package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

/** Allows using only as a type qualifier */
@Retention(SOURCE)
@Target(TYPE)
internal annotation class TypeOnlyMarker
