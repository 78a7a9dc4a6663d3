/*
 * Class annotation, kept in compiled binaries but not visible to reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS

@Retention(BINARY)
@Target(CLASS)
internal annotation class ClassMarker
