/*
 * Connects the Chartboost ad SDK to the app's Service lifecycle. Each lifecycle callback passes
 * the activity from ActivityLocator to the matching Chartboost call. onCreate starts the SDK with
 * the stored app id and signature, then registers a delegate. The delegate reports interstitial
 * show, hide and click events to native code and only logs cache and load-failure events.
 */
package com.chartboost.android;

import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.Service;

public class ChartboostService extends Service {

   private final class CBDelegate extends ChartboostDelegate {

      @Override
      public final void didCacheInterstitial(String location) {
         Log.d("ChartboostService_java", "Interstitial cached");
      }

      @Override
      public final void didDismissInterstitial(String location) {
         interstitialAdWillHide();
      }

      @Override
      public final boolean shouldDisplayInterstitial(String location) {
         // Native code is notified before the ad appears; returning true allows every interstitial
         // to be displayed.
         interstitialAdWillBeShown();
         return true;
      }

      @Override
      public final void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
         Log.d("ChartboostService_java", "Interstitial loading failed with error: " + error.toString());
      }

      @Override
      public final void didClickInterstitial(String location) {
         interstitialAdWasClicked();
      }
   }

   private String appId;

   private String appSignature;

   public ChartboostService(String appId, String appSignature) {
      this.appId = appId;
      this.appSignature = appSignature;
   }

   private native void interstitialAdWillBeShown();

   private native void interstitialAdWillHide();

   private native void interstitialAdWasClicked();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      try {
         Chartboost.startWithAppId(ActivityLocator.getActivity(), appId, appSignature);
      } catch (Exception e) {
         Log.e("ChartboostService_java", "Chartboost failed to initialize with exception: " + e.getLocalizedMessage());
         // Returning here skips setDelegate and Chartboost.onCreate, yet the later lifecycle
         // methods still call into Chartboost.
         return;
      }
      Chartboost.setDelegate(new CBDelegate());
      Chartboost.onCreate(ActivityLocator.getActivity());
   }

   @Override
   public void onStart() {
      Chartboost.onStart(ActivityLocator.getActivity());
      // Caching at onStart lets a later request for this location use an already loaded ad; the
      // hasInterstitial check avoids a second cache request when one is ready.
      if(!Chartboost.hasInterstitial("Home Screen"))
         Chartboost.cacheInterstitial("Home Screen");
   }

   @Override
   public void onResume() {
      Chartboost.onResume(ActivityLocator.getActivity());
   }

   @Override
   public void onPause() {
      Chartboost.onPause(ActivityLocator.getActivity());
   }

   @Override
   public void onStop() {
      Chartboost.onStop(ActivityLocator.getActivity());
   }

   @Override
   public void onDestroy() {
      Chartboost.onDestroy(ActivityLocator.getActivity());
   }
}
