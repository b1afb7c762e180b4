// Stand-in for androidx.compose.ui.tooling.preview (ui-tooling-preview, not served here): the @Preview marker the
// IDE reads; it has no effect at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Repeatable
annotation class Preview(
    val name: String = "",
    val widthDp: Int = -1,
    val showBackground: Boolean = false,
)
