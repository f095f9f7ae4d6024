package app.auth;

import app.analytics2.AppPreferences;
import app.network.api.ApiService;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Objects;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.ui.ListenerHolder;

import com.fenlano.app.data.model.request.TestIPRequestModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;

import java.util.concurrent.TimeUnit;

public final class TestIPPresenter extends ListenerHolder {
    public ApiService apiService;

    public final void fetchTestIp() {
        // The request carries the current app language, so location text can come back localized.
        TestIPRequestModel testIPRequestModel = new TestIPRequestModel(AppPreferences.currentLanguage());
        Single<TestIPResponseModel> call = this.apiService.geolocateIp(testIPRequestModel);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Implicit null check on the call before it is wrapped.
        call.getClass();
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        TestIPCallback testIPCallback = new TestIPCallback(0, this);
        // Runs the request on the background scheduler and delivers the result on the main thread.
        call.timeout(15L, timeUnit, scheduler).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(testIPCallback);
        CompositeDisposable disposables = (CompositeDisposable) this.owner;
        if (disposables != null) {
            // Registered so the request is disposed with the owner; without an owner it runs to
            // completion unmanaged.
            disposables.add(testIPCallback);
        }
    }

    public TestIPPresenter() {
        super(0);
    }
}
