package app.analytics2;

import com.fenlano.app.data.model.FavouriteServer;

import F3.a_2;

import java.util.List;

/**
 * Type capture for the stored favourite server list.
 */
class FavouriteServerListToken extends a_2<List<FavouriteServer>> {
   public FavouriteServerListToken() {
   }
}
