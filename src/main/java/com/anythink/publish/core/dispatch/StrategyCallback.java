/*
 * Continues a load once the app strategy arrives. It checks, in order, that the strategy has any
 * high-price or pre-placement entries, that the placement id is among its CP placements with a
 * non-null config, and that the config's format matches the format the load API was called for.
 * Each failure is posted to the caller as a load failure through notifyLoadFail. On success it
 * gets or creates the placement handler and starts a load of type 2.
 */
package com.anythink.publish.core.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.publish.core.dispatch.util.FormatUtil;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.strategy.StrategyConfig;
import com.anythink.publish.core.strategy.StrategyManager;

import java.util.Map;

public final class StrategyCallback implements StrategyManager.StrategyListener {

  public final PublishAdManager manager;

  public final String placementId;

  public final APAdLoadListener listener;

  public final String format;

  public final Context context;

  /**
   * Fixed at 2, which lets LoadRunnable answer from the format pool when that handler is ready.
   */
  public final int loadType;

  public StrategyCallback(PublishAdManager publishAdManager, String placementId, APAdLoadListener apAdLoadListener,
                          String format, Context context) {
    this.manager = publishAdManager;
    this.placementId = placementId;
    this.listener = apAdLoadListener;
    this.format = format;
    this.context = context;
    this.loadType = 2;
  }

  @Override
  public final void onStrategyLoaded(StrategyConfig strategyConfig) {
    // With neither format nor placement units in the strategy (none are read from a body that is no
    // JSON), every placement fails with 4004.
    if ((strategyConfig.getHighPriceList() == null || strategyConfig.getHighPriceList().size() == 0)
        && (strategyConfig.getPrePlacementList() == null || strategyConfig.getPrePlacementList().size() == 0)) {
      // The check needs both lists to be null or empty; a single non-empty list is enough to
      // continue.
      PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("4004", "",
          "The app strategy does not contain any ad placements, please check the configuration in TopOn"), this.listener);
      return;
    }
    Map<String, AdSourceConfig> placementConfigs = strategyConfig.getCpPlacementMap();
    // A missing key and a key mapped to null are checked separately, so each gets its own message.
    if (placementConfigs == null || !placementConfigs.containsKey(this.placementId)) {
      PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("9999", "", "Config error, invalid placementId: " + this.placementId), this.listener);
      return;
    }
    AdSourceConfig adSourceConfig = placementConfigs.get(this.placementId);
    if (adSourceConfig == null) {
      PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("9999", "", "Config error, please check placementId: " + this.placementId), this.listener);
      return;
    }
    // The formats are compared as strings: a config format of 3 matches a call made through
    // loadInterstitial, which passes "3". A mismatch reports the display names of both formats.
    if (!TextUtils.equals(String.valueOf(adSourceConfig.format), this.format)) {
      AdError formatError = ErrorCode.getErrorCode("3003", "", "Format corresponding to API: " + FormatUtil.getFormatDisplayName(this.format)
          + ", Format corresponding to placement strategy: " + FormatUtil.getFormatDisplayName(String.valueOf(adSourceConfig.format)));
      PublishAdManager.notifyLoadFail(this.manager, this.placementId, formatError, this.listener);
      return;
    }
    // The handler is reused while its tpPlacementId still matches, so repeated loads for a
    // placement go to the same cached handler.
    BaseAd placementAd = this.manager.getOrCreatePlacementAd(this.placementId, adSourceConfig);
    this.manager.startLoad(this.context, this.loadType, this.placementId, placementAd, this.listener);
  }

  @Override
  public final void onStrategyFailed(String errorMsg) {
    // The strategy error message is appended to the failure text, and no load is started.
    PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("3001", "", "get strategy error: " + errorMsg), this.listener);
  }
}
