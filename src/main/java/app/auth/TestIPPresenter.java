package app.auth;

import app.analytics2.AppPreferences;
import app.api.ApiService;
import app.rx.ApiCall;
import app.rx.TaskScheduler;
import app.rx.android.MainThread;
import app.rx.disposables.DisposableGroup;
import kotlin.jvm.internal.Intrinsics;
import app.rx.operators.TimedCall;
import app.rx.schedulers.SchedulerPool;
import app.ui.ListenerHolder;

import com.fenlano.app.data.model.request.TestIPRequestModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;

import java.util.concurrent.TimeUnit;

public final class TestIPPresenter extends ListenerHolder {
    public ApiService apiService;

    public final void fetchTestIp() {
        // The request carries the current app language, so location text can come back localized.
        TestIPRequestModel testIPRequestModel = new TestIPRequestModel(AppPreferences.currentLanguage());
        ApiCall<TestIPResponseModel> call = this.apiService.testIp(testIPRequestModel);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Implicit null check on the call before it is wrapped.
        call.getClass();
        TaskScheduler scheduler = SchedulerPool.background;
        NullChecks.check("unit is null", timeUnit);
        NullChecks.check("scheduler is null", scheduler);
        TestIPCallback testIPCallback = new TestIPCallback(0, this);
        // Runs the request on the background scheduler and delivers the result on the main thread.
        new TimedCall(call, scheduler).subscribeOn(scheduler).observeOn(MainThread.scheduler()).subscribe(testIPCallback);
        DisposableGroup disposables = (DisposableGroup) this.owner;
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
