package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.PROPERTY

/** Is Repeatable */
@Retention(SOURCE)
@Target(CLASS, PROPERTY)
@Repeatable
internal annotation class RepeatableMarker
