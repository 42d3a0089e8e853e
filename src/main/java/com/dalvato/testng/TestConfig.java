package com.dalvato.testng;

/**
 * Reads test settings from JVM system properties.
 */
public final class TestConfig
{
   /**
    * Only static accessors are offered, so instances are never created.
    */
   private TestConfig()
   {
   }

   /** Returns the property, or null when unset. */
   public static String getParameter(final String name)
   {
      return System.getProperty(name);
   }

   /** Returns the property, or the default when unset. */
   public static String getParameter(final String name, final String defaultValue)
   {
      // A property set to an empty string counts as set and overrides the default.
      return System.getProperty(name, defaultValue);
   }
}
