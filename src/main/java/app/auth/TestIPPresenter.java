package app.auth;

import app.analytics2.AppPreferences;
import app.network.api.ApiService;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Objects;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.fenlano.app.data.model.request.TestIPRequestModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;

import java.util.concurrent.TimeUnit;

public final class TestIPPresenter {
    public ApiService apiService;

    // The view the results go to (MenuTestIPFragment), set while the fragment is created.
    public Object data;

    // The CompositeDisposable the request is added to, disposed with the fragment's view.
    public Object owner;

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
    }
}
