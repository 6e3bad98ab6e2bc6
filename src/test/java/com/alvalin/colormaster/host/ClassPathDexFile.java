/*
 * Makes every DexFile list, as its entries, the dotted names of all classes found on the JVM class
 * path, so a scan by package name finds them as it would in real dex files. The constructors and
 * close() do nothing, and loadDex() only builds a DexFile through the shadowed String constructor.
 * Every entries() call hands back the one shared list that classNames() builds on its first call
 * and keeps in a static for as long as this class is loaded.
 */
package com.alvalin.colormaster.host;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host-side Robolectric shadow: there is no dex under Robolectric, so every DexFile "contains" the classes
 * on the JVM class path (directories + jars, android-all excluded). Lets code that scans the APK's dex
 * files by package name (ARouter's ClassUtils.getFileNameByPackageName) find classes as on a device.
 * Replaces Robolectric's own ShadowDexFile (which only fakes isDexOptNeeded).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ClassPathDexFile {
    /**
     * Null until the first classNames() call, then an unmodifiable list shared by every DexFile.
     */
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) { }

    @Implementation
    protected void __constructor__(File file) { }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        // The shadowed constructor ignores the path, so the paths and flags never matter and the
        // object only serves entries().
        return ReflectionHelpers.callConstructor(DexFile.class, ClassParameter.from(String.class, sourcePathName));
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() { }

    /**
     * Synchronized so that concurrent first calls scan the class path only once; the list is then
     * cached, so anything added to the class path later is not seen.
     */
    static synchronized List<String> classNames() {
        if (classNames == null) {
            long t0 = System.nanoTime();
            List<String> names = new ArrayList<>();
            // A class-path entry that is neither a directory nor a file, such as a missing path,
            // is skipped.
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File f = new File(entry);
                if (f.isDirectory()) {
                    Path root = f.toPath();
                    try (Stream<Path> s = Files.walk(root)) {
                        // Paths are made relative to the directory, so root/com/a/B.class becomes
                        // com/a/B.class before add() turns it into a class name.
                        s.map(p -> root.relativize(p).toString()).forEach(n -> add(names, n));
                    } catch (IOException ignored) { }
                } else if (f.isFile() && !f.getName().startsWith("android-all")) {
                    // An archive or directory that cannot be read is skipped, so the list keeps
                    // whatever was found elsewhere.
                    try (ZipFile z = new ZipFile(f)) {
                        for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                            add(names, e.nextElement().getName());
                        }
                    } catch (IOException ignored) { }
                }
            }
            classNames = Collections.unmodifiableList(names);
            if (Boolean.getBoolean("classPathDexFile.verbose")) {
                System.out.println("ClassPathDexFile: " + names.size() + " class names in "
                        + (System.nanoTime() - t0) / 1_000_000 + " ms");
            }
        }
        return classNames;
    }

    private static void add(List<String> names, String path) {
        // META-INF entries, such as multi-release copies under META-INF/versions, are left out so
        // they do not appear as extra class names.
        if (path.endsWith(".class") && !path.startsWith("META-INF")) {
            // Drops the six-character .class suffix and turns both kinds of separator into dots,
            // for example com/a/B$C.class gives com.a.B$C, so nested classes are listed too.
            names.add(path.substring(0, path.length() - 6).replace(File.separatorChar, '.').replace('/', '.'));
        }
    }
}
