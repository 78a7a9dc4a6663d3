/*
 * Keeps bundle class loaders in a static set, filled by BundleActivator constructors, and resolves
 * class names across them. It tries the given loader first, then each other registered loader, and
 * returns null when none finds the class.
 */
package com.taobao.cun.bundle.framework;

import java.util.HashSet;

public class ClassLoaderRegistry
{
  /**
   * A HashSet, so null loaders are skipped on register, duplicates are stored once, and the search
   * order is not registration order.
   */
  private static HashSet<ClassLoader> loaders = new HashSet();

  public static void register(ClassLoader loader)
  {
     if (loader != null) {
       loaders.add(loader);
     }
  }

  public static Class<?> loadClass(String className, ClassLoader loader) {
    Class clazz = null;

    if (loader != null) {
      try {
        clazz = loader.loadClass(className);
      }
      catch (ClassNotFoundException ignored) {
      }
    }

    if (clazz != null) {
      return clazz;
    }

    // fall back to the class loaders of all registered bundles
    for (ClassLoader l : loaders) {
      // Skips the loader already tried above.
      if (l != loader) {
        try {
          clazz = l.loadClass(className);
        } catch (ClassNotFoundException ignored) {
        }
        if (clazz != null) {
          return clazz;
        }
      }
    }

    return null;
  }
}
