// Stand-in for Firebase Remote Config (firebase-config, not served here): there is no server, so
// every value comes from the defaults XML the app hands to setDefaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
  private final Map<String, String> defaults = new HashMap<>();

  /**
   * A new instance per call, so defaults set on one are not seen through another, while the
   * library returns one shared instance.
   */
  public static FirebaseRemoteConfig getInstance() {
    return new FirebaseRemoteConfig();
  }

  /** Reads a {@code <defaultsMap>} of {@code <entry><key/><value/></entry>} from res/xml. */
  public void setDefaults(int resourceId) {
    try {
      Context context =
          (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      XmlResourceParser parser = context.getResources().getXml(resourceId);
      String tag = null;
      String key = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          defaults.put(key, parser.getText().trim());
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("cannot read remote config defaults", e);
    }
  }

  /**
   * Completes at once without fetching, so values never leave the defaults.
   */
  public Task<Void> fetch(long cacheExpirationSeconds) {
    return Tasks.forResult(null);
  }

  public boolean activateFetched() {
    return false;
  }

  public long getLong(String key) {
    String value = defaults.get(key);
    return value == null ? 0L : Long.parseLong(value);
  }
}
