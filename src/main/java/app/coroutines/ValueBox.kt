/*
 * Holds a single nullable value of any type in a public field.
 */
package app.coroutines

import kotlin.jvm.JvmField

class ValueBox(@JvmField val value: Any?)
