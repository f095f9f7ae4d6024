/*
 * Single-result observer used in two roles, chosen by kind. Kind 0 targets a TestIPPresenter and
 * forwards the IP, location, ISP and status to its fragment, substituting "n/a" for all four when
 * the request fails or the answer has no IP. Any other kind targets a WireguardController: it sets
 * the emitted backend's statusCallback to the controller's resetAction and only logs a warning on
 * error.
 */
package app.auth;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import timber.log.Timber;
import vpn.wireguard.WireguardBackend;
import vpn.wireguard.WireguardController;

import com.fenlano.app.data.model.response.TestIPResponseModel;
import com.fenlano.app.ui.main.menu.MenuTestIPFragment;

public final class TestIPCallback extends DisposableSingleObserver {
    public final int kind;
    public final Object target;

    public TestIPCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                Timber.e(error);
                ((MenuTestIPFragment) ((TestIPPresenter) this.target).data).showResults("n/a", "n/a", "n/a", "n/a");
                break;
            default:
                Timber.w(error, "WireguardFacade: backend not init", new Object[0]);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                TestIPResponseModel testIPResponseModel = (TestIPResponseModel) obj;
                TestIPPresenter testIPPresenter = (TestIPPresenter) this.target;
                // A null body or a null ip counts as a failed lookup; other null fields are passed
                // on unchanged.
                if (testIPResponseModel != null && testIPResponseModel.ip != null) {
                    ((MenuTestIPFragment) testIPPresenter.data).showResults(testIPResponseModel.ip, testIPResponseModel.location, testIPResponseModel.isp, testIPResponseModel.status);
                    break;
                } else {
                    ((MenuTestIPFragment) testIPPresenter.data).showResults("n/a", "n/a", "n/a", "n/a");
                    break;
                }
            default:
                ((WireguardBackend) obj).statusCallback = ((WireguardController) this.target).resetAction;
                break;
        }
    }
}
