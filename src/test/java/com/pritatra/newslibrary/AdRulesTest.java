/*
 * Checks AdPositionCalculator's mapping between list rows and data items, and AdManager's per-key
 * interstitial counting. Both use the defaults AppModule's AdManager reports. Each test method
 * gets a new test instance, so it builds its own AdManager on Robolectric's per-test application.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pritatra.newslibrary.adapter.ads.AdPositionCalculator;
import com.pritatra.newslibrary.services.AdManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad placement and interstitial frequency, with the remote-config defaults. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
  /**
   * A field initializer, so every test method starts from an AdManager built on that test's
   * application.
   */
  private final AdManager adManager = new AppModule(RuntimeEnvironment.getApplication()).provideAdManager();

  @Test
  public void adSlotsAndDataPositionsMapBothWays() {
    // Configured as NativeAdAdapter and NativeAdArticleAdapter do.
    AdPositionCalculator positions = new AdPositionCalculator();
    positions.setInitialIndex(adManager.getFrequency("NATIVE_AD_LIST_INITIAL_INDEX"));
    positions.setAdsAmount(adManager.getFrequency("NATIVE_AD_LIST_AMOUNT_OF_ADS"));
    positions.setDataBetweenAds(adManager.getFrequency("NATIVE_AD_LIST_DATA_BETWEEN_ADS"));
    int items = 20;
    List<Integer> ads = new ArrayList<>();
    List<Integer> data = new ArrayList<>();
    // There are 20 items plus countAdsUpTo(20) ad rows, so with ads at 3, 9 and 15 the loop covers
    // rows 0 to 22.
    for (int row = 0; row < items + positions.countAdsUpTo(items); row++) {
      // A row is an ad only when both checks agree. Every other row must map to a data index and
      // back to the same row through offsetForAds. For example, rows 4 to 8 map to items 3 to 7.
      if (positions.isAdPosition(row) && positions.isAdSlot(row)) {
        ads.add(row);
      } else {
        int item = positions.toDataPosition(row, items);
        data.add(item);
        assertEquals(row, positions.offsetForAds(item));
      }
    }
    assertEquals(Arrays.asList(3, 9, 15), ads);
    // The data rows must yield each item index exactly once, in order, with no gaps or repeats.
    assertEquals(IntStream.range(0, items).boxed().collect(Collectors.toList()), data);
    assertEquals(0, positions.countAdsUpTo(3)); // no ad until an item follows the first slot
  }

  @Test
  public void sourceInterstitialIsDueOnTheThirdViewAndStaysDueUntilShown() {
    // No ad is ever shown or closed here, so the listener does nothing.
    AdManager.AdClosedListener closed = () -> { };
    // Two nulls before any count is stored. After the two countAdView calls, the third request
    // returns an ad.
    for (int i = 0; i < 2; i++) {
      assertNull(adManager.createInterstitial("INTERSTITIAL_SOURCE", closed));
      adManager.countAdView("INTERSTITIAL_SOURCE");
    }
    assertNotNull(adManager.createInterstitial("INTERSTITIAL_SOURCE", closed));
    // Counting a further view after the ad became due does not make it null again; it stays due
    // until shown.
    adManager.countAdView("INTERSTITIAL_SOURCE");
    assertNotNull(adManager.createInterstitial("INTERSTITIAL_SOURCE", closed));
    assertNull(adManager.createInterstitial("INTERSTITIAL_ARTICLE", closed)); // counted on its own
  }
}
