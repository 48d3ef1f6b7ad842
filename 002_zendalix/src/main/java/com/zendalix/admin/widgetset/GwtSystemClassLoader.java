package com.zendalix.admin.widgetset;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Build tool only (used by the widgetset compile in pom.xml, not by the web app): the system class loader for the widgetset compiler's JVM
 * (-Djava.system.class.loader=...). The compiler finds its sources by walking URLClassLoaders,
 * which the JDK's own application loader no longer is; this one holds the class path as URLs.
 */
public class GwtSystemClassLoader extends URLClassLoader {

    public GwtSystemClassLoader(ClassLoader parent) {
        super(classPath(), parent.getParent());
    }

    private static URL[] classPath() {
        List<URL> urls = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        return urls.toArray(new URL[0]);
    }

    /**
     * The compiler lists the JRE's packages from the jar that holds java/lang/Object.class; the
     * JDK keeps its classes in modules instead, so that name is answered with a jar listing them.
     */
    @Override
    public URL getResource(String name) {
        if ("java/lang/Object.class".equals(name)) {
            return jreIndex();
        }
        return super.getResource(name);
    }

    private static URL jreIndex;

    private static synchronized URL jreIndex() {
        if (jreIndex == null) {
            try {
                File jar = File.createTempFile("jre-index", ".jar");
                jar.deleteOnExit();
                java.nio.file.FileSystem jrt = java.nio.file.FileSystems.getFileSystem(java.net.URI.create("jrt:/"));
                try (java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(jar));
                        java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(jrt.getPath("/modules"))) {
                    java.util.Set<String> names = new java.util.TreeSet<String>();
                    for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator) {
                        if (p.getNameCount() > 3 && p.toString().endsWith(".class")) {
                            names.add(p.subpath(2, p.getNameCount()).toString());
                        }
                    }
                    for (String n : names) {
                        out.putNextEntry(new java.util.jar.JarEntry(n));
                        out.closeEntry();
                    }
                }
                jreIndex = new URL("jar:" + jar.toURI().toURL() + "!/java/lang/Object.class");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return jreIndex;
    }
}
