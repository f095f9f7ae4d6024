package app.analytics2;

import com.fenlano.app.data.model.response.CryptoIdModel;

import F3.a_2;

import java.util.List;

/**
 * Type capture for the obfs id list read by getObfsIds.
 */
class ObfsIdListToken extends a_2<List<CryptoIdModel>> {
   public ObfsIdListToken() {
   }
}
