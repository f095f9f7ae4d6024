/*
 * Gson type token that captures List<CryptoIdModel> for reading the stored obfs-ID list.
 */
package app.analytics2;

import com.fenlano.app.data.model.response.CryptoIdModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObfsIdListToken extends TypeToken<List<CryptoIdModel>> {
   public ObfsIdListToken() {
   }
}
