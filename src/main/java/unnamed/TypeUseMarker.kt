package unnamed

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.TYPE

/** Allows using as a type qualifier */
@Retention(BINARY)
@Target(TYPE)
internal annotation class TypeUseMarker
