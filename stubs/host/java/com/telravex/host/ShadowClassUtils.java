/*
 * Stands in for the host's dex listing: on a phone ARouter's ClassUtils lists the classes of a package by
 * reading the APK's dex files. Robolectric has no dex, so this shadow lists the package from the class path
 * with ClassGraph (registered in robolectric.properties).
 */
package com.telravex.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowClassUtils {

    /**
     * Names of the classes of the given package (not its sub-packages) on the class path.
     */
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) {
        try (ScanResult scan = new ClassGraph().enableClassInfo().acceptPackagesNonRecursive(packageName).scan()) {
            return new HashSet<>(scan.getAllClasses().getNames());
        }
    }
}
