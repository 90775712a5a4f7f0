// Plain stand-in for the Google Mobile Ads service: no network and no real ads.
package com.google.android.gms.ads.reward;

/**
 * Empty, unlike the SDK's RewardItem, which has getType and getAmount.
 */
public interface RewardItem {
}
