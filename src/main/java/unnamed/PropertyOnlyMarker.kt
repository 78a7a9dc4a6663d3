/*
 * Property annotation kept only in source and discarded at compilation.
 */
package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.PROPERTY

@Retention(SOURCE)
@Target(PROPERTY)
internal annotation class PropertyOnlyMarker
