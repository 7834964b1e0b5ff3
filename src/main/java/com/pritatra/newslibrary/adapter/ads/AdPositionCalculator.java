package com.pritatra.newslibrary.adapter.ads;

/**
 * Maps between adapter positions, which include ads, and data positions. Ads sit at the first ad
 * position and then every dataBetweenAds + 1 positions, up to adsAmount ads.
 */
public class AdPositionCalculator {
  protected int initialIndex = 0;

  protected int adsAmount;

  protected int dataBetweenAds;

  public AdPositionCalculator() {
  }

  /**
   * Calculates the actual data position based on the given adapter position.
   *
   * @param adapterPosition The adapter position for which the actual data position is required.
   * @param itemsCount The total data items count ignoring the ads.
   * @return The corresponding data position for the given adapter position.
   */
  public int toDataPosition(int adapterPosition, int itemsCount) {
    // Get the closest ad index lower than adapter position.
    int adIndex = getAdIndex(adapterPosition);

    // If we are beyond the last ad index, align the ad index.
    int maxAdIndex = countAdsUpTo(itemsCount);
    // Example: first 2, spacing 3 puts ads at 2, 6, 10; position 7 has ad index 1, so 2 ads
    // precede it and its data position is 5.
    adIndex = Math.min(adIndex + 1, maxAdIndex);

    // Apply offset.
    return adapterPosition - adIndex;
  }

  /**
   * Returns true if the given <code>adapterPosition</code> is an ad position, false otherwise.
   *
   * @param adapterPosition The position that will be used to perform the check.
   * @return True if the <code>adapterPosition</code> is ad position, otherwise false is returned.
   */
  public boolean isAdPosition(int adapterPosition) {
    return isAdSlot(adapterPosition) && isValidAdIndex(adapterPosition, getAdsAmount());
  }

  /**
   * Gets the ad index based on adapter position.
   *
   * @param adapterPosition position to calculate ad index from.
   * @return The index of the ad. Returns -1 if the position is before the first ad.
   */
  public int getAdIndex(int adapterPosition) {
    // dataBetweenAds must not be -1, which would make the divisor zero.
    return adapterPosition >= getFirstAdPosition()
        ? (adapterPosition - getFirstAdPosition()) / (getDataBetweenAds() + 1)
        : -1;
  }

  /**
   * Returns true if the given ad index is a valid ad index in the context of the given position
   * and the total reported ads count.
   *
   * @param adapterPosition The position that will be checked against the ad index.
   * @param adsCount The total reported ads count.
   * @return True if the ad index is valid, otherwise false.
   */
  public boolean isValidAdIndex(int adapterPosition, int adsCount) {
    if (adsCount == 0) {
      return false;
    }
    int adIndex = getAdIndex(adapterPosition);
    // The position check matters because isAdSlot also matches some positions before the first ad,
    // e.g. position 0 with first 4 and spacing 3.
    return adapterPosition >= getFirstAdPosition()
        && adIndex >= 0
        && adIndex < getAdsAmount()
        && adIndex < adsCount;
  }

  /**
   * Counts ads between position 0 and the given <code>position</code>.
   *
   * @param position The position until which ads should be counted.
   * @return The number of ads that will be rendered between position 0 and given
   * <code>position</code>.
   */
  public int countAdsUpTo(int position) {
    // Here position is a count of data items: first 2, spacing 3 and 10 items give (10 - 2) / 3 +
    // 1 = 3 ads. The first ad needs at least first + 1 items.
    if (getAdsAmount() == 0 || getDataBetweenAds() == 0) {
      return 0;
    }
    // Number of ads placed before the given position, never negative.
    int adCount = Math.max(0, position <= 0 || position < getFirstAdPosition() + 1
        ? 0 : (position - getFirstAdPosition()) / getDataBetweenAds() + 1);
    // Limit the result to the total amount of ads.
    return Math.min(Math.min(getAdsAmount(), adCount), getAdsAmount());
  }

  /**
   * Returns the first ad position.
   *
   * @return The first ad position.
   */
  public int getFirstAdPosition() {
    // A negative initial index is treated as 0.
    return getInitialIndex() > 0 ? getInitialIndex() : 0;
  }

  /**
   * Returns true if the given <code>position</code> is a position where an ad could be.
   *
   * @param position The position that will be checked if is an ad position.
   * @return true if the <code>position</code> is an ad position, otherwise false is returned.
   */
  public boolean isAdSlot(int position) {
    return (position - getFirstAdPosition()) % (getDataBetweenAds() + 1) == 0;
  }

  /**
   * Gets the initial index of ads.
   *
   * @return The value of property {@link #initialIndex}.
   */
  public int getInitialIndex() {
    return initialIndex;
  }

  /**
   * Sets the value of {@link #initialIndex}.
   *
   * @param initialIndex The new value of {@link #initialIndex}.
   */
  public void setInitialIndex(int initialIndex) {
    this.initialIndex = initialIndex;
  }


  /**
   * Gets the total amount of ads.
   *
   * @return The value of property {@link #adsAmount}.
   */
  public int getAdsAmount() {
    return adsAmount;
  }

  /**
   * Sets the value of {@link #adsAmount}.
   *
   * @param adsAmount The new value of {@link #adsAmount}.
   */
  public void setAdsAmount(int adsAmount) {
    this.adsAmount = adsAmount;
  }

  /**
   * Gets the amount of data items between each ad.
   *
   * @return The value of property {@link #dataBetweenAds}.
   */
  public int getDataBetweenAds() {
    return dataBetweenAds;
  }

  /**
   * Sets the value of {@link #dataBetweenAds}.
   *
   * @param dataBetweenAds The new value of {@link #dataBetweenAds}.
   */
  public void setDataBetweenAds(int dataBetweenAds) {
    this.dataBetweenAds = dataBetweenAds;
  }

  /**
   * Calculates the adapter position for the given position, taking the ads before it into account.
   *
   * @param currentPosition Current position in list.
   * @return The position shifted by the number of ads before it.
   */
  public int offsetForAds(int currentPosition) {
    // Data position to adapter position: with first 2, spacing 3 and 5 ads, data 5 maps to 7 and
    // data 1 to 1, the inverse of toDataPosition.
    int adsAdjustCount =
        (currentPosition >= getFirstAdPosition()) && (getDataBetweenAds() > 0)
            ? ((currentPosition - getFirstAdPosition()) / getDataBetweenAds()) + 1 : 0;

    int adsAtCurrentIndex =
        Math.max(0, Math.min(getAdsAmount(), adsAdjustCount));

    return currentPosition + Math.min(adsAtCurrentIndex, getAdsAmount());
  }
}
