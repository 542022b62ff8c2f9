/*
 * A BaseItem that carries a reference string along with its enabled flag.
 */
package reference

class ReferenceItem(enabled: Boolean, val reference: String): BaseItem(enabled)
