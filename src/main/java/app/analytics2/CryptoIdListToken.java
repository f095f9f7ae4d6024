/*
 * Gson type token that captures List<CryptoIdModel> for deserializing the stored crypto-ID list.
 */
package app.analytics2;

import com.fenlano.app.data.model.response.CryptoIdModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CryptoIdListToken extends TypeToken<List<CryptoIdModel>> {
   public CryptoIdListToken() {
   }
}
