/*
 * Keeps the app's settings, login and session data in the private "app_config" SharedPreferences
 * file, as plain values or Gson JSON. It also mirrors some of them into static state held by
 * KeyExchangeState, StringLookup, ServerHostResolver and PromptRows. The Context constructor loads
 * that state at start-up: the post-quantum flag, any kept key-exchange keys under ten minutes old,
 * and the personal server names. A second instance, built by the one-argument constructor, wraps
 * the first and is used only to store or drop the kept keys. clearSession resets the mirrored
 * static state and removes the session's stored keys.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.fenlano.app.data.model.FavouriteServer;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.DeviceInfo;
import com.fenlano.app.data.model.response.ServerConfig;

import app.prefs.PreferenceUtils;

import timber.log.Timber;
import timber.log.Timber;

import app.billing.offers.PromptRows;

import app.auth.remote.ServerHostResolver;
import app.auth.remote.StringLookup;

import app.tasks.ActionDispatcher;
import app.security.CredentialCipher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONException;
import org.json.JSONObject;

import vpn.wireguard.CachedKey;
import wireguard.CachedKeyData;
import vpn.wireguard.ExchangeKeys;
import wireguard.ExchangeMode;
import vpn.wireguard.KeyExchangeState;
import vpn.wireguard.PqState;
import vpn.wireguard.WireGuardPeer;

public final class AppPreferences {
   // SharedPreferences, or the owning AppPreferences for the kept-keys wrapper
   public final Object preferences;

   /**
    * Mode 0 opens the file as private to the app. After the file is opened, the steps run in this
    * order: set the key-exchange flag, restore the kept keys, then load the personal server names.
    */
   public AppPreferences(Context context) {
      this.preferences = context.getSharedPreferences("app_config", 0);
      // The flag is read first, so KeyExchangeState reflects the stored setting before any kept
      // keys are restored.
      KeyExchangeState.exchangeEnabled = this.isPostQuantum();
      // The wrapper instance becomes the key-exchange callback. Only setPqKeptKeys works on it,
      // because its preferences field holds this object rather than a SharedPreferences.
      AppPreferences callback = KeyExchangeState.vpnCallback = new AppPreferences(this);
      long now = System.currentTimeMillis();
      Object stored;
      // A failed read, such as a ClassCastException when the key holds a non-string value, becomes
      // a failure value that the next step maps to null.
      try {
         stored = ((SharedPreferences)this.preferences).getString("pq_kept_keys", (String)null);
      } catch (Throwable e) {
         stored = kotlin.ResultKt.createFailure(e);
      }

      String keptKeys = (String)(stored instanceof kotlin.Result.Failure ? null : stored);
      CachedKey cachedKey = null;
      if (keptKeys != null) {
         Object parsed;
         try {
            parsed = (CachedKeyData)(new Gson()).fromJson(keptKeys, CachedKeyData.class);
         } catch (Throwable e) {
            parsed = kotlin.ResultKt.createFailure(e);
         }

         CachedKeyData data = (CachedKeyData)(parsed instanceof kotlin.Result.Failure ? null : parsed);
         // Unparseable JSON leaves data null, so both keys are blank and the entry is removed
         // below rather than reused.
         String publicKey = data != null ? data.publicKey : "";
         String privateKey = data != null ? data.privateKey : "";
         ExchangeKeys keys = new ExchangeKeys(publicKey, privateKey);
         // kept keys are reused for at most ten minutes
         if (data != null && data.peerKey != null && !kotlin.text.StringsKt.isBlank(publicKey) && !kotlin.text.StringsKt.isBlank(privateKey) && now - data.savedAt < 600000L) {
            // Example: an entry saved at 1,000,000 ms and read at 1,599,999 ms gives 599,999 <
            // 600,000, so the peer and keys are rebuilt. Read at 1,600,000 ms, the entry is
            // removed instead.
            WireGuardPeer peer = new WireGuardPeer(data.peerKey, data.endpoint, data.allowedIps, data.presharedKey);
            cachedKey = new CachedKey(peer, keys, data.pqKey, data.savedAt);
         } else {
            try {
               // Stale or incomplete entries are dropped through the wrapper. A failure while
               // dropping is ignored, and start-up continues with no cached key.
               callback.setPqKeptKeys((String)null);
            } catch (Throwable e) {
               kotlin.ResultKt.createFailure(e);
            }
         }
      }

      // Null whenever nothing usable was stored, so no old key survives start-up.
      KeyExchangeState.cachedKey = cachedKey;
      HashMap names = new HashMap();
      // Stored as a JSON object of key to display name.
      String raw = ((SharedPreferences)this.preferences).getString("personal_server_names", (String)null);
      if (raw != null) {
         try {
            // Malformed text throws here, before any entry is read, so the map stays empty and
            // start-up continues.
            JSONObject obj = new JSONObject(raw);
            Iterator<String> it = obj.keys();

            while(it.hasNext()) {
               String key = it.next();
               String value = obj.optString(key, "");
               // Entries whose value reads as an empty string are skipped.
               if (!value.equals("")) {
                  names.put(key, value);
               }
            }
         } catch (JSONException e) {
         }
      }

      // StringLookup keeps this dispatcher as its provider. clearSession later invokes it with the
      // emptied strings.
      ActionDispatcher dispatcher = new ActionDispatcher(13, this);
      StringLookup.preferredStrings = names;
      StringLookup.provider = dispatcher;
      MutableStateFlow revision = StringLookup.revision;
      // Incrementing the revision counter changes the flow's value, so collectors notice the new
      // preferred strings.
      revision.setValue(((Number)revision.getValue()).intValue() + 1);
   }

   /**
    * Wrapper form: the field holds the owning AppPreferences. Every other method casts it to
    * SharedPreferences and would throw ClassCastException on this instance.
    */
   public AppPreferences(AppPreferences preferences) {
      this.preferences = preferences;
   }

   public static String currentLanguage() {
      return Locale.getDefault().getLanguage();
   }

   public void addSettledPurchaseToken(String purchaseToken) {
      SharedPreferences prefs = (SharedPreferences)this.preferences;
      // The set from getStringSet must not be modified, so it is copied first. Adding a token
      // already present leaves the set unchanged.
      HashSet set = new HashSet(prefs.getStringSet("settled_purchase_tokens", Collections.EMPTY_SET));
      set.add(purchaseToken);
      prefs.edit().putStringSet("settled_purchase_tokens", set).commit();
   }

   /** Same as {@link #clearSession()}. */
   public void clear() {
      this.clearSession();
   }

   /**
    * Logout path. The key-exchange and lookup state in memory is reset along with the stored
    * values. Some writes use commit (synchronous) and others apply (asynchronous), so not every
    * removal is on disk when this returns.
    */
   public void clearSession() {
      // Key-exchange state is reset first, so neither a cached key nor pending keys outlive the
      // session.
      KeyExchangeState.clearCachedKey();
      KeyExchangeState.pendingKeys.clear();
      KeyExchangeState.exchangeStatus = PqState.DEFAULT;
      KeyExchangeState.stateFlow.setValue(ExchangeMode.NONE);
      // Null name and password remove both keys, which makes isLoggedIn false.
      this.setUserName((String)null);
      this.setUserPassword((String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "PREF_KEY_DEFAULT_SERVER_JSON", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "server_ips", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "server_spares", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "server_chosen", (String)null);
      // One empty map is shared by all resolver and string tables.
      java.util.Map empty = kotlin.collections.MapsKt.emptyMap();
      ServerHostResolver.hostAliases = empty;
      ServerHostResolver.dedicatedIps = empty;
      ServerHostResolver.serverAliases = empty;
      ServerHostResolver.chosenServer = null;
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "dedicated_ips", (String)null);
      // An empty set removes the key entirely.
      this.saveDedicatedPendingIds(Collections.EMPTY_SET);
      PreferenceUtils.putBoolean((SharedPreferences)this.preferences, "dedicated_listed", false);
      PromptRows.rowState.setValue(null);
      PromptRows.visibleState.setValue(Boolean.FALSE);
      StringLookup.preferredStrings = empty;
      StringLookup.defaultStrings = empty;
      // The provider is null until a Context-constructed instance has run. Otherwise it receives
      // the now-empty preferred strings.
      ActionDispatcher provider = StringLookup.provider;
      if (provider != null) {
         provider.invoke(StringLookup.preferredStrings);
      }

      MutableStateFlow revision = StringLookup.revision;
      // The counter is bumped after the tables are emptied, so collectors see the cleared strings.
      revision.setValue(((Number)revision.getValue()).intValue() + 1);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "ultra_keys", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "ultra_crypto_picks", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "ultra_welcome_owed", (String)null);
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_USER_EXPIRATION_DATE", (String)null).commit();
      ((SharedPreferences)this.preferences).edit().putBoolean("PREF_KEY_USER_IS_TRIAL", false).apply();
      this.setAnalyticsSubscriptionType((String)null);
      this.setAnalyticsTrialUntil((String)null);
      this.setBreachCardOwed(false);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "messages_feed", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "email_status", (String)null);
      ((SharedPreferences)this.preferences).edit().remove("store_renews").apply();
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "ultra_play_renewing", (String)null);
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "ultra_recovery_from", (String)null);
      ((SharedPreferences)this.preferences).edit().putBoolean("twofa_backup_notice_owed", false).commit();
      ((SharedPreferences)this.preferences).edit().putBoolean("signed_in_by_qr", false).commit();
      // Null clears all three device-login keys.
      this.saveDeviceLogin((DeviceInfo)null);
   }

   /**
    * Missing, malformed or unreadable JSON all yield the immutable empty list. The TypeToken
    * subclass lets Gson build typed CryptoIdModel elements.
    */
   public List getCryptoIds() {
      String s = ((SharedPreferences)this.preferences).getString("PREF_KEY_CRYPTOIDS", (String)null);
      if (s != null) {
         try {
            Type type = new CryptoIdListToken().getType();
            return (List)(new Gson()).fromJson(s, type);
         } catch (Exception e) {
            e.printStackTrace();
            return Collections.EMPTY_LIST;
         }
      } else {
         return Collections.EMPTY_LIST;
      }
   }

   /**
    * The type argument is the preference key itself, such as "PREF_KEY_CURRENT_CRYPTOID".
    * Malformed JSON is not caught here, so Gson's exception reaches the caller.
    */
   public CryptoIdModel getCryptoId(String type) {
      Timber.Forest logger = Timber.Forest;
      logger.tag("PREFS");
      logger.d("getting %s", type);
      String s = ((SharedPreferences)this.preferences).getString(type, (String)null);
      if (s != null) {
         return (CryptoIdModel)(new Gson()).fromJson(s, CryptoIdModel.class);
      }
      return null;
   }

   /**
    * With nothing stored, the result is UDP port 53. PortConfig's field names also accept the
    * short alternates "a" and "b" when parsing.
    */
   public PortConfig getOpenVpnPort() {
      String s = ((SharedPreferences)this.preferences).getString("PREF_KEY_CURRENT_OPENVPN_PORT", (String)null);
      if (s != null) {
         return (PortConfig)(new Gson()).fromJson(s, PortConfig.class);
      }
      return PortConfig.defaultUdpPort();
   }

   /**
    * An unknown or outdated enum name makes valueOf throw, and the result falls back to WIREGUARD.
    */
   public VpnProtocol getProtocol() {
      try {
         return VpnProtocol.valueOf(((SharedPreferences)this.preferences).getString("PREF_KEY_CURRENT_PROTOCOL", VpnProtocol.WIREGUARD.name()));
      } catch (Exception e) {
         return VpnProtocol.WIREGUARD;
      }
   }

   public WGStealthLevel getWgStealthLevel() {
      // Interpreting the value, including null when nothing was saved, is left to
      // WGStealthLevel.fromSaved.
      return WGStealthLevel.fromSaved(((SharedPreferences)this.preferences).getString("PREF_KEY_CURRENT_WG_STEALTH_LEVEL", (String)null));
   }

   public HashSet getDedicatedPendingIds() {
      // Returned as a copy, so callers may change it without touching the stored set.
      return new HashSet(((SharedPreferences)this.preferences).getStringSet("dedicated_pending_ids", Collections.EMPTY_SET));
   }

   public ServerConfig getDefaultServerConfig() {
      String json = ((SharedPreferences)this.preferences).getString("PREF_KEY_DEFAULT_SERVER_JSON", (String)null);
      if (json != null) {
         try {
            // A parse failure is logged and reported as null, the same as no stored server.
            return (ServerConfig)(new Gson()).fromJson(json, ServerConfig.class);
         } catch (Exception e) {
            Timber.Forest.e(e);
            return null;
         }
      } else {
         return null;
      }
   }

   /** Same as {@link #getFavouriteServers()}. */
   public ArrayList getFavourites() {
      return this.getFavouriteServers();
   }

   /**
    * Null entries and entries without an FQDN are dropped. If the JSON itself fails to parse, the
    * result is an empty list and a warning is logged.
    */
   public ArrayList getFavouriteServers() {
      ArrayList servers = new ArrayList();
      String s = ((SharedPreferences)this.preferences).getString("PREF_KEY_FAV_SERVERS", (String)null);
      if (s != null) {
         try {
            Type type = new FavouriteServerListToken().getType();
            List stored = (List)(new Gson()).fromJson(s, type);
            if (stored != null) {
               for (FavouriteServer server : (List<FavouriteServer>)stored) {
                  if (server != null && server.getFQDN() != null) {
                     servers.add(server);
                  }
               }
            }
         } catch (RuntimeException e) {
            Object[] args = new Object[0];
            Timber.Forest.w(e, "Unreadable favourites", args);
            return servers;
         }
      }

      return servers;
   }

   /** Stores the favourites in the form {@link #getFavouriteServers()} reads. */
   public void saveFavouriteServers(List favourites) {
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_FAV_SERVERS", (new Gson()).toJson(favourites)).apply();
   }

   /**
    * Synchronized, so two first calls cannot create two different IDs. commit writes the new ID
    * before it is returned, so it stays the same across later calls.
    */
   public synchronized String getInstallId() {
      String id = ((SharedPreferences)this.preferences).getString("install_id", (String)null);
      if (id == null) {
         id = UUID.randomUUID().toString();
         ((SharedPreferences)this.preferences).edit().putString("install_id", id).commit();
      }

      return id;
   }

   /**
    * Works like getCryptoIds, but reads its own key. Every failure gives an empty immutable list.
    */
   public List getObfsIds() {
      String s = ((SharedPreferences)this.preferences).getString("PREF_KEY_OBFSIDS", (String)null);
      if (s != null) {
         try {
            Type type = new ObfsIdListToken().getType();
            return (List)(new Gson()).fromJson(s, type);
         } catch (Exception e) {
            e.printStackTrace();
            return Collections.EMPTY_LIST;
         }
      } else {
         return Collections.EMPTY_LIST;
      }
   }

   public boolean isPostQuantum() {
      return ((SharedPreferences)this.preferences).getBoolean("post_quantum", false);
   }

   public String getSubscriptionType() {
      // Returns an empty string, not null, when nothing is stored.
      return ((SharedPreferences)this.preferences).getString("PREF_KEY_SUBSCRIPTION_TYPE", "");
   }

   public String getThemeOverride() {
      return ((SharedPreferences)this.preferences).getString("PREF_KEY_THEME_OVERRIDE", (String)null);
   }

   public String getUltraCryptoPicks() {
      return ((SharedPreferences)this.preferences).getString("ultra_crypto_picks", (String)null);
   }

   public String getUserName() {
      return ((SharedPreferences)this.preferences).getString("PREF_KEY_USER_NAME", (String)null);
   }

   /** The preferences file, under the name the server-list handlers read. */
   public SharedPreferences getSharedPreferences() {
      return (SharedPreferences)this.preferences;
   }

   /** The password is kept encrypted by CredentialCipher; one that no longer decrypts reads as none. */
   public String getUserPassword() {
      // Null when never stored. A value that fails to decrypt also reads as null, which counts as
      // logged out.
      String stored = ((SharedPreferences)this.preferences).getString("PREF_KEY_USER_PASSWORD", (String)null);
      try {
         return stored == null ? null : CredentialCipher.decrypt(null, stored, false);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Logged in follows from the stored name and password (see {@link #isLoggedIn()}), so true
    * stores nothing more; false clears the session.
    */
   public void setLoggedIn(boolean loggedIn) {
      if (!loggedIn) {
         this.clearSession();
      }
   }

   /**
    * Both the name and the decrypted password must be non-empty.
    */
   public boolean isLoggedIn() {
      String username = this.getUserName();
      String password = this.getUserPassword();
      return username != null && !username.isEmpty() && password != null && !password.isEmpty();
   }

   /**
    * The current selection is checked against the new list before the list itself is stored.
    */
   public void saveCryptoIds(List cryptoIds) {
      this.updateCurrentCryptoId("PREF_KEY_CURRENT_CRYPTOID", cryptoIds);
      String json = (new Gson()).toJson(cryptoIds);
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_CRYPTOIDS", json).commit();
   }

   /**
    * The id is logged, so cryptoId must be non-null. Returns the result of commit, which is true
    * when the write succeeded.
    */
   public boolean saveCryptoId(String type, CryptoIdModel cryptoId) {
      Timber.Forest logger = Timber.Forest;
      logger.tag("PREFS");
      logger.d("setting %s to %d", type, cryptoId.id);
      String json = (new Gson()).toJson(cryptoId);
      return ((SharedPreferences)this.preferences).edit().putString(type, json).commit();
   }

   /**
    * An empty set removes the key instead of storing an empty set. Otherwise a copy is stored.
    */
   public void saveDedicatedPendingIds(Set ids) {
      SharedPreferences prefs = (SharedPreferences)this.preferences;
      if (ids.isEmpty()) {
         prefs.edit().remove("dedicated_pending_ids").apply();
      } else {
         prefs.edit().putStringSet("dedicated_pending_ids", new HashSet(ids)).apply();
      }

   }

   /**
    * With a null device, putString(null) removes each of the three keys.
    */
   public void saveDeviceLogin(DeviceInfo device) {
      ((SharedPreferences)this.preferences).edit().putString("device_login_id", device == null ? null : device.id).putString("device_login_name", device == null ? null : device.name).putString("device_login_account", device != null ? device.account : null).commit();
   }

   public void saveObfsIds(List obfsIds) {
      this.updateCurrentCryptoId("PREF_KEY_CURRENT_OBFSID", obfsIds);
      String json = (new Gson()).toJson(obfsIds);
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_OBFSIDS", json).commit();
   }

   /**
    * All three values go in one synchronous commit, so they are written together.
    */
   public void saveRefusedPurchase(String token, String sku, String code) {
      ((SharedPreferences)this.preferences).edit().putString("refused_purchase_token", token).putString("refused_purchase_sku", sku).putString("refused_purchase_code", code).commit();
   }

   /**
    * Null removes the key.
    */
   public void setAnalyticsSubscriptionType(String subscriptionType) {
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "PREF_KEY_ANALYTICS_SUBSCRIPTION_TYPE", subscriptionType);
   }

   public void setAnalyticsTrialUntil(String trialUntil) {
      PreferenceUtils.putStringOrRemove((SharedPreferences)this.preferences, "PREF_KEY_ANALYTICS_TRIAL_UNTIL", trialUntil);
   }

   /** Same as {@link #setBreachCardOwed(boolean)}: whether the breach card still has to be shown. */
   public void setPending(boolean pending) {
      this.setBreachCardOwed(pending);
   }

   public void setBreachCardOwed(boolean owed) {
      PreferenceUtils.putBoolean((SharedPreferences)this.preferences, "breach_card_owed", owed);
   }

   public void setPostQuantum(boolean post) {
      ((SharedPreferences)this.preferences).edit().putBoolean("post_quantum", post).apply();
      // apply updates the in-memory values at once, so the re-read already sees the new flag
      // before the disk write finishes.
      KeyExchangeState.exchangeEnabled = this.isPostQuantum();
   }

   // called on the wrapping instance, whose preferences field is the owning AppPreferences
   public void setPqKeptKeys(String data) {
      // The cast holds only on the wrapper instance made by the Context constructor.
      AppPreferences owner = (AppPreferences)this.preferences;
      if (data == null) {
         ((SharedPreferences)owner.preferences).edit().remove("pq_kept_keys").apply();
      } else {
         PreferenceUtils.putStringOrRemove((SharedPreferences)owner.preferences, "pq_kept_keys", data);
      }

   }

   public void setUserName(String userName) {
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_USER_NAME", userName).commit();
   }

   /**
    * The value passes through CredentialCipher with the flag true, while getUserPassword passes
    * false. A cipher failure throws IllegalStateException and nothing is stored. Null removes the
    * key.
    */
   public void setUserPassword(String userPassword) {
      String stored;
      try {
         stored = userPassword == null ? null : CredentialCipher.decrypt(null, userPassword, true);
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
      ((SharedPreferences)this.preferences).edit().putString("PREF_KEY_USER_PASSWORD", stored).commit();
   }

   /**
    * Picks the stored selection for type. It keeps the current entry if the list still contains
    * it, or else an entry with the same id, or else a random one. A null or empty list keeps the
    * current entry. Example: current id 7 with changed fields, and the list holds an id-7 entry,
    * so that entry is chosen and saved.
    */
   public void updateCurrentCryptoId(String type, List cryptoIds) {
      CryptoIdModel current = this.getCryptoId(type);
      Random random = new Random();
      CryptoIdModel chosen;
      if (cryptoIds != null && !cryptoIds.isEmpty()) {
         if (current != null) {
            if (cryptoIds.contains(current)) {
               chosen = current;
            } else {
               chosen = null;
               for (Object element : cryptoIds) {
                  CryptoIdModel c = (CryptoIdModel)element;
                  if (c.id == current.id) {
                     chosen = c;
                     break;
                  }
               }

               if (chosen == null) {
                  chosen = (CryptoIdModel)cryptoIds.get(random.nextInt(cryptoIds.size()));
               }
            }
         } else {
            chosen = (CryptoIdModel)cryptoIds.get(random.nextInt(cryptoIds.size()));
         }
      } else {
         chosen = current;
      }

      // Only a changed selection is written. chosen is null only when current is null as well, so
      // saveCryptoId never receives null.
      if (!Objects.equals(chosen, current)) {
         this.saveCryptoId(type, chosen);
      }

   }

   // The same values under the names the widget, tile and settings code use.

   /** Same as {@link #getProtocol()}. */
   public VpnProtocol getCurrentProtocol() {
      return this.getProtocol();
   }

   /** Same as {@link #getOpenVpnPort()}: the stored OpenVPN port, or null. */
   public PortConfig getPortConfig() {
      return this.getOpenVpnPort();
   }

   /** Same as {@link #getDefaultServerConfig()}. */
   public ServerConfig getCurrentServer() {
      return this.getDefaultServerConfig();
   }

   /** Same as {@link #getUserName()}. */
   public String getVpnUsername() {
      return this.getUserName();
   }

   /** Same as {@link #getUserPassword()}. */
   public String getVpnPassword() {
      return this.getUserPassword();
   }

   /** Same as {@link #isPostQuantum()}. */
   public boolean isPostQuantumEnabled() {
      return this.isPostQuantum();
   }

   /** Same as {@link #getThemeOverride()}. */
   public String currentThemeOverride() {
      return this.getThemeOverride();
   }

   /** Same as {@link #getCurrentProtocol()}, as the threat protection page calls it. */
   public VpnProtocol currentProtocol() {
      return this.getCurrentProtocol();
   }

   /** Same as {@link #currentLanguage()}: the language the my-account page puts into its links. */
   public String locale() {
      return currentLanguage();
   }

   /** Same as {@link #getSubscriptionType()}: "playstore" when Play bills the subscription. */
   public String installSource() {
      return this.getSubscriptionType();
   }

   /** Threat protection as WireGuard and OpenVPN keep it, each under its own key (the menu's toggle writes both). */
   public boolean wireGuardThreatProtection() {
      return ((SharedPreferences) this.preferences).getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false);
   }

   public boolean openVpnThreatProtection() {
      return ((SharedPreferences) this.preferences).getBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", false);
   }

   public void setThreatProtectionWireGuard(boolean enabled) {
      ((SharedPreferences) this.preferences).edit().putBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", enabled).apply();
   }

   public void setThreatProtectionOpenVpn(boolean enabled) {
      ((SharedPreferences) this.preferences).edit().putBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", enabled).apply();
   }
}
