package app.analytics2;

import com.fenlano.app.data.model.response.CryptoIdModel;

import F3.a_2;

import java.util.List;

/**
 * Captures the generic List of CryptoIdModel type so Gson can deserialize the stored list.
 */
class CryptoIdListToken extends a_2<List<CryptoIdModel>> {
   public CryptoIdListToken() {
   }
}
