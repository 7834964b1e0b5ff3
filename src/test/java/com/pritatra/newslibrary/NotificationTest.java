/*
 * Builds NotificationService, runs its onCreate, and hands onMessageReceived a RemoteMessage made
 * from a Bundle, as a push delivery would; the shadow NotificationManager then shows what was
 * posted.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.pritatra.newslibrary.service.NotificationService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (job 15), delivered to the messaging service's callback. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  /**
   * The app's NotificationManager; its Robolectric shadow records every posted notification.
   */
  private final NotificationManager notifications =
      RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

  private void receive(Bundle message) {
    Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage(message));
  }

  @Test
  public void messageWithNotificationPostsItOnTheAppChannel() {
    Bundle message = new Bundle();
    // The gcm.n keys form the message's notification part, and its title and body must reach the
    // posted notification's extras.
    message.putString("gcm.n.e", "1");
    message.putString("gcm.n.title", "Breaking");
    message.putString("gcm.n.body", "The story");
    receive(message);
    List<Notification> posted = shadowOf(notifications).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("Breaking", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    assertEquals("The story", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    // The channel that the notification names must already exist.
    assertNotNull(notifications.getNotificationChannel(posted.get(0).getChannelId()));
  }

  @Test
  public void messageWithoutNotificationPostsNothing() {
    Bundle message = new Bundle();
    // A data-only message has no notification part and must post nothing.
    message.putString("story", "data only");
    receive(message);
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
  }
}
