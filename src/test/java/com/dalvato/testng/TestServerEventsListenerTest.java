/*
 * Checks that TestServerEventsListener serves the web app at BASE_URI between onStart and
 * onFinish, and that onStart throws a RuntimeException when its port is already taken; both
 * callbacks receive null.
 */
package com.dalvato.testng;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import org.testng.annotations.Test;

public class TestServerEventsListenerTest
{
   private static final String PAGE = TestServerEventsListener.BASE_URI + "/index.html";

   @Test
   public void servesWebappWhileSuiteRuns() throws Exception
   {
      final TestServerEventsListener listener = new TestServerEventsListener();
      listener.onStart(null);
      try (Scanner page = new Scanner(new URL(PAGE).openStream()))
      {
         assertEquals(page.nextLine(), "Events test web app");
      }
      listener.onFinish(null);
      // Once onFinish has run, nothing listens on the port, so opening the page fails with
      // ConnectException.
      expectThrows(ConnectException.class, () -> new URL(PAGE).openStream());
   }

   @Test
   public void failedStartIsReported() throws Exception
   {
      // Binding the page URL's port before onStart makes the listener's own server start fail.
      try (ServerSocket taken = new ServerSocket(new URL(PAGE).getPort()))
      {
         final RuntimeException ex = expectThrows(RuntimeException.class,
            () -> new TestServerEventsListener().onStart(null));
         assertTrue(ex.getMessage().startsWith("Could not start events test server"));
      }
   }
}
