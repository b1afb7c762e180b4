/*
 * Reads the jar named by the first argument and writes each of its .class entries, with the listed
 * support-library type names renamed, under the directory named by the second argument at the
 * entry's own path. Other entries are skipped, not copied. One map and remapper serve every class.
 */
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites the support-library references of a pre-AndroidX jar to AndroidX (what Jetifier does for these names). */
public class Jetify {
    public static void main(String[] a) throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        m.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        m.put("android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat");
        m.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        m.put("android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter");
        m.put("android/support/v4/widget/SimpleCursorAdapter", "androidx/cursoradapter/widget/SimpleCursorAdapter");
        m.put("android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper");
        m.put("android/support/v4/widget/ViewDragHelper$Callback", "androidx/customview/widget/ViewDragHelper$Callback");
        m.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        m.put("android/support/v7/widget/RecyclerView$Adapter", "androidx/recyclerview/widget/RecyclerView$Adapter");
        m.put("android/support/v7/widget/RecyclerView$ViewHolder", "androidx/recyclerview/widget/RecyclerView$ViewHolder");
        // SimpleRemapper matches whole internal names, so each nested class needs its own key, as
        // ViewDragHelper$Callback has.
        Remapper r = new SimpleRemapper(m);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                // readAllBytes stops at the end of the current entry, so each reader gets exactly
                // one class.
                ClassReader cr = new ClassReader(in.readAllBytes());
                // With flags 0, frames and max sizes are copied rather than recomputed, so no
                // classes have to be loaded.
                ClassWriter cw = new ClassWriter(0);
                cr.accept(new ClassRemapper(cw, r), 0);
                File f = new File(a[1], e.getName());
                // Creates the package folders taken from the entry's slash-separated name.
                f.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(f)) { o.write(cw.toByteArray()); }
            }
        }
    }
}
