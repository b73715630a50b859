/*
 * Links one ad request to a callback through the shared AdListenerRegistry. requestPermission
 * drops the previous ids, registers a listener keyed by the MD5 of a fresh ten-character random
 * id, then passes the plain id to AdUtils.showAd. When the listener gets a non-empty result for
 * the current key, "close" or "inherit" become onCancelled and any other value goes to onResult
 * with the plain id. reset and clear schedule removal of the old listener and null the ids; clear
 * also drops the callback.
 */
package app.ad.fullscreen;

import android.app.Activity;

import java.util.Random;

import analytics.AdUtils;
import app.ad.api.PermissionRequester;
import app.ad.loader.AdListenerRegistry;
import app.util2.DeviceUtil;
import app.util2.RequestSigner;

public class AdWebBridge implements PermissionRequester {
   /**
    * Read only when a result arrives, so nulling it in clear silences any result that comes in
    * later.
    */
   public PermissionCallback callback;
   public String adId;
   /**
    * MD5 of adId and the registry key; the listener compares its captured key to this field to
    * spot results for a replaced request.
    */
   public String encodedId;

   public final void clear() {
      if (this.getEncodedId() != null) {
         AdListenerRegistry.getInstance().removeListenerDelayed(this.getEncodedId());
      }

      this.adId = null;
      this.encodedId = null;
      this.callback = null;
   }

   public final void load(PermissionCallback permissionCallback) {
      this.callback = permissionCallback;
      // The key is captured once here, while the check inside compares it with the field as it is
      // when the result arrives.
      final String key = this.getEncodedId();
      AdListenerRegistry.getInstance().addListener(key, new AdListenerRegistry.AdCallback() {
         @Override
         public void onResult(String result) {
            // A result for an id that a later request has replaced is dropped: its listener is
            // removed only after a delay.
            if (!DeviceUtil.isEmpty(result) && key.equals(AdWebBridge.this.encodedId)) {
               // Both values mean cancellation; the return keeps a cancel from also reaching
               // onResult.
               if (result.equals("close") || result.equals("inherit")) {
                  if (AdWebBridge.this.callback != null) {
                     AdWebBridge.this.callback.onCancelled();
                  }

                  return;
               }

               if (AdWebBridge.this.callback != null) {
                  AdWebBridge.this.callback.onResult(AdWebBridge.this.adId, result);
               }
            }

         }
      });
   }

   public final String getRandomId() {
      // Created lazily and kept until reset or clear nulls it, so the hashed key and the id sent
      // to showAd match.
      if (this.adId == null) {
         this.adId = this.generateRandomString(10);
      }

      return this.adId;
   }

   @Override
   public void release() {
      this.clear();
   }

   public final void reset() {
      if (this.encodedId != null) {
         AdListenerRegistry.getInstance().removeListenerDelayed(this.encodedId);
      }

      this.adId = null;
      this.encodedId = null;
   }

   public String getEncodedId() {
      if (this.encodedId == null) {
         this.encodedId = RequestSigner.md5(this.getRandomId());
      }

      return this.encodedId;
   }

   /**
    * Each character is drawn from the 36 lowercase letters and digits, so length 10 gives ten such
    * characters.
    */
   public String generateRandomString(int length) {
      Random random = new Random();
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < length; ++i) {
         int index = random.nextInt("abcdefghijklmnopqrstuvwxyz0123456789".length());
         buffer.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(index));
      }

      return buffer.toString();
   }

   @Override
   public void requestPermission(Activity activity, int code, String data, final PermissionCallback permissionCallback) {
      // Reset comes first so load registers under a new id rather than the previous request's key.
      this.reset();
      load(permissionCallback);
      // load already created this id through getEncodedId, so this returns the same id its
      // listener key was hashed from.
      AdUtils.showAd(code, this.getRandomId(), activity, data);
   }

}
